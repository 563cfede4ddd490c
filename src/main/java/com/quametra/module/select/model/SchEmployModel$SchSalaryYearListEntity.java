/*
 * One point of a salary-by-year series: years after graduation, sample count, salary and a flag,
 * decoded from JSON. SchEmployModel$DataEntity uses this type for both the school series and the
 * general series.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchEmployModel$SchSalaryYearListEntity extends BaseModel {
    final SchEmployModel owner;
    private int after_graduation_year;
    private int sample_count;
    private int salary;
    private boolean virtual_flag;

    public SchEmployModel$SchSalaryYearListEntity(SchEmployModel schemploymodel) {
        super();
        owner = schemploymodel;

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

        after_graduation_year = jsonobject.getIntValue("after_graduation_year");
        sample_count = jsonobject.getIntValue("sample_count");
        salary = jsonobject.getIntValue("salary");
        // A missing virtual_flag decodes as false through getBooleanValue; missing numbers decode
        // as 0.
        virtual_flag = jsonobject.getBooleanValue("virtual_flag");

    }

    @Override
    public void release() {
        super.release();
    }
}
