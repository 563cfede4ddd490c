/*
 * Holds the top industry of the statistics: sample count, ratio and industry name, decoded from
 * JSON. StatItemEntity creates it lazily and fills it from top_industry.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchEmployModel$TopIndustryModel extends BaseModel {
    private int sampleCtn;
    private float ratio;
    private String industryName;

    public SchEmployModel$TopIndustryModel() {
        super();
    }

    public float getRatio() {
        return ratio;
    }

    public String getIndustryName() {
        return industryName;
    }

    @Override
    public void decode(JSONObject jsonobject)
    {
        if (jsonobject == null) {
            return;
        }

        // A missing key gives 0 or null. Only the ratio and the name are exposed.
        sampleCtn = jsonobject.getIntValue("sample_count");
        ratio = jsonobject.getFloatValue("ratio");
        industryName = jsonobject.getString("industry_name");
    }

    @Override
    public void release() {
        super.release();
    }
}
