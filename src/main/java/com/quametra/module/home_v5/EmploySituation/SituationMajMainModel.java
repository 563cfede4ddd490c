/*
 * Holds a batch code and its list of group models; decode is empty, so it is filled only through
 * the setters.
 */
package com.quametra.module.home_v5.EmploySituation;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SituationMajMainModel extends BaseModel {
    String mBatch;
    /**
     * The list starts empty rather than null, so callers can call getModels().size() before
     * setModels is used.
     */
    List models=new ArrayList();
    @Override
    public void decode(JSONObject json) {
    }

    public String getBatch() {
        return mBatch;
    }

    public void setBatch(String mBatch) {
        this.mBatch = mBatch;
    }

    public List getModels() {
        return models;
    }

    public void setModels(List models) {
        this.models = models;
    }
}
