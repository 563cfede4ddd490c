/*
 * Holder for a school's offered-majors reply. A null reply is ignored; otherwise the base decode
 * runs and the data object goes to one SchOpenMajorModel$DataEntity owned by this model. release
 * runs the base release first.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

/**
 * Description: 高校开设专业
 */
public class SchOpenMajorModel extends BaseModel {

    private SchOpenMajorModel$DataEntity data = new SchOpenMajorModel$DataEntity(this);

    public SchOpenMajorModel$DataEntity getData() {
        return data;
    }


    @Override
    public void decode(JSONObject json) {
        if (json != null) {
            super.decode(json);
            data.decode(json.getJSONObject("data"));
        }
    }

    @Override
    public void release() {
        super.release();
        data.release();
    }

}
