/*
 * One industry row of the school employment data: sample count, ratio and industry name, decoded
 * from JSON. release only delegates to BaseModel.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchEmployModel$IndInfoListEntity extends BaseModel {
    final SchEmployModel owner;
    private int sample_count;
    private float ratio;
    private String industry_name;

    public SchEmployModel$IndInfoListEntity(SchEmployModel schemploymodel) {
        super();
        owner = schemploymodel;
    }

    public float getRatio() {
        return ratio;
    }

    public String getIndustryName() {
        return industry_name;
    }

    @Override
    public void decode(JSONObject jsonobject)
    {
        if (jsonobject == null) {
            return;
        } else {
            // Missing numbers become 0 and a missing name becomes null. sample_count is stored but
            // has no getter.
            sample_count = jsonobject.getIntValue("sample_count");
            ratio = jsonobject.getFloatValue("ratio");
            industry_name = jsonobject.getString("industry_name");
            return;
        }
    }

    @Override
    public void release() {
        super.release();
    }
}
