/*
 * One city row of the school employment data: sample count, ratio and city name, read from JSON
 * and exposed through getters. release only delegates to BaseModel.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchEmployModel$CityListEntity extends BaseModel {
    final SchEmployModel owner;
    private String city_name;
    private float ratio;
    private int sample_count;

    public SchEmployModel$CityListEntity(SchEmployModel schemploymodel) {
        super();
        owner = schemploymodel;
    }

    public int getSampleCount() {
        return sample_count;
    }

    public float getRatio() {
        return ratio;
    }

    public String getCityName() {
        return city_name;
    }

    @Override
    public void decode(JSONObject jsonobject)
    {
        if (jsonobject == null) {
            return;
        } else {
            // Missing sample_count or ratio decode as 0. An empty object therefore yields a row
            // with a null name and zero values.
            sample_count = jsonobject.getIntValue("sample_count");
            ratio = jsonobject.getFloatValue("ratio");
            city_name = jsonobject.getString("city_name");

            return;
        }
    }

    @Override
    public void release() {
        super.release();
    }
}
