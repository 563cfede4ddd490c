/*
 * The root of the major tree. decode passes the response to BaseModel and then hands its data
 * object to a single DataEntity created with this model as owner; release cascades to that entity.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class MajorModel extends BaseModel {
    private MajorModel$DataEntity data = new MajorModel$DataEntity(this);

    public MajorModel$DataEntity getData() {
        return data;
    }

    @Override
    public void decode(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        super.decode(jsonObject);
        // A missing data key gives null, which DataEntity.decode ignores, so the earlier data
        // stays.
        data.decode(jsonObject.getJSONObject("data"));
    }

    @Override
    public void release() {
        data.release();
    }
}
