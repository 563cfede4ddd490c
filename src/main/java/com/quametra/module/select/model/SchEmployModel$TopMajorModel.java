/*
 * Holds the top major of the statistics: id, name, code, salary and diploma, decoded from the
 * top_major object. Only the name has a getter. StatItemEntity creates it lazily with the shared
 * SchEmployModel owner.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchEmployModel$TopMajorModel extends BaseModel {
    private String majorId;
    private String majorName;
    private String majorCode;
    private int salary;
    private String diploma;

    final SchEmployModel owner;

    public SchEmployModel$TopMajorModel(SchEmployModel schemploymodel) {
        super();
        owner = schemploymodel;

    }

    public String getMajorName() {
        return majorName;
    }

    @Override
    public void decode(JSONObject jsonobject)
    {
        if (jsonobject == null) {
            return;
        }

        majorId = jsonobject.getString("major_id");
        majorName = jsonobject.getString("major_name");
        // major_code is kept as a String, so a numeric JSON value is stored in its text form.
        majorCode = jsonobject.getString("major_code");
        salary = jsonobject.getIntValue("salary");
        diploma = jsonobject.getString("diploma");
    }

    @Override
    public void release() {
        super.release();
    }
}
