package com.quametra.module.home_v3.models;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

/**
 * The reply of a slot's detail: the slot being looked at or changed.
 */
public class ApplicationResult extends BaseModel {
    private ApplicationModel applicationModel;

    @Override
    public void decode(JSONObject object) {
        super.decode(object);
        applicationModel = new ApplicationModel();
        applicationModel.decode(object);
    }

    public ApplicationModel getApplicationModel() {
        return applicationModel;
    }

    public void setApplicationModel(ApplicationModel applicationModel) {
        this.applicationModel = applicationModel;
    }
}
