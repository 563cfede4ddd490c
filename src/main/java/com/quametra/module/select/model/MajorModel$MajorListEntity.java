/*
 * The leaf of the MajorModel tree: copies one major's fields from JSON, and only the name is
 * readable from outside.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class MajorModel$MajorListEntity extends BaseModel {
    final MajorModel owner;
    private String diploma;
    private float job_wide_ratio;
    private float jump_period_ratio;
    private int major_code;
    private String major_id;
    private String major_name;
    private int salary;

    public MajorModel$MajorListEntity(MajorModel majormodel) {
        super();
        owner = majormodel;
    }

    public String getMajorName() {
        return major_name;
    }

    @Override
    public void decode(JSONObject jsonobject)
    {
        if (jsonobject == null)
            return;
        diploma = jsonobject.getString("diploma");
        // Missing numeric keys decode as 0 through fastjson's getFloatValue and getIntValue, so an
        // absent salary reads the same as a salary of 0.
        job_wide_ratio = jsonobject.getFloatValue("job_wide_ratio");
        jump_period_ratio = jsonobject.getFloatValue("jump_period_ratio");
        major_code = jsonobject.getIntValue("major_code");
        major_id = jsonobject.getString("major_id");
        major_name = jsonobject.getString("major_name");
        salary = jsonobject.getIntValue("salary");
    }
}
