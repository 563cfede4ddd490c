/*
 * One major in the school's salary-by-major list: id, name, salary, diploma and a numeric major
 * code, read from JSON. Getters cover the id, name and salary.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchEmployModel$SalaryMajorListEntity extends BaseModel {
    final SchEmployModel owner;
    private String major_id;
    private String major_name;
    private int salary;
    private String diploma;
    private int mMajorCode;

    public SchEmployModel$SalaryMajorListEntity(SchEmployModel schemploymodel) {
        super();
        owner = schemploymodel;
    }

    public String getMajorId() {
        return major_id;
    }

    public String getMajorName() {
        return major_name;
    }

    public int getSalary() {
        return salary;
    }

    @Override
    public void decode(JSONObject jsonobject)
    {
        if (jsonobject == null) {

            return;
        }

        major_id = jsonobject.getString("major_id");
        major_name = jsonobject.getString("major_name");
        salary = jsonobject.getIntValue("salary");
        diploma = jsonobject.getString("diploma");
        // major_code is read as an int here, while SchEmployModel$TopMajorModel stores the same
        // key as a String, so the two classes hold it with different types.
        mMajorCode = jsonobject.getIntValue("major_code");
    }

    @Override
    public void release() {
        super.release();
    }
}
