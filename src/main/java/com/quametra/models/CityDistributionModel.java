package com.quametra.models;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

/**
 * The share of a school's or major's graduates who work in one city.
 */
public class CityDistributionModel extends BaseModel {
    private String cityName;
    private float ratio;

    @Override
    public void decode(JSONObject json) {
        if (json != null) {
            cityName = json.getString("city_name");
            ratio = json.getFloatValue("ratio");
        }
    }

    public String getCityName() {
        return cityName;
    }

    /** The share, 0 to 1. */
    public float getRatio() {
        return ratio;
    }
}
