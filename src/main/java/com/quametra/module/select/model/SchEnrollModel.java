/*
 * Top-level holder for a school enrollment reply. decode passes the reply's data object to one
 * SchEnrollModel$DataEntity, created with this model as owner, and release clears that entity's
 * lists.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

/**
 * Description: 高校录取数据
 */
public class SchEnrollModel extends BaseModel {

    private SchEnrollModel$DataEntity data = new SchEnrollModel$DataEntity(this);

    public SchEnrollModel$DataEntity getData() {
        return data;
    }

    @Override
    public void decode(JSONObject json) {
        super.decode(json);
        if (json != null) {
            data.decode(json.getJSONObject("data"));
        }
    }

    @Override
    public void release() {
        data.release();
    }

}
