/*
 * Holds the top city of the statistics: city name, sample count and ratio, decoded from JSON.
 * StatItemEntity creates it lazily and decodes the top_city object into it.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchEmployModel$TopCityModel extends BaseModel {
    private String cityName;
    private int sampleCtn;
    private float ratio;

    public SchEmployModel$TopCityModel() {
        super();
    }

    public float getRatio() {
        return ratio;
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public void decode(JSONObject jsonobject)
    {
        if (jsonobject == null) {
            return;
        }

        // A missing sample_count or ratio becomes 0. sampleCtn has no getter.
        sampleCtn = jsonobject.getIntValue("sample_count");
        ratio = jsonobject.getFloatValue("ratio");
        cityName = jsonobject.getString("city_name");
    }

    @Override
    public void release() {
        super.release();
    }
}
