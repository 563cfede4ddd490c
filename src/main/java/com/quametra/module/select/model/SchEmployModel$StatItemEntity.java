/*
 * Holds the school's summary statistics: counts, salary figures and ratios decoded from flat keys,
 * plus three nested models for the top city, industry and major. decode creates the nested models
 * lazily and release sets them to null, so a release followed by a decode builds fresh instances.
 * The getters for the nested models return null before the first decode and after a release.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchEmployModel$StatItemEntity extends BaseModel {
    final SchEmployModel owner;
    /**
     * Filled from the cost_performance_count key, which differs from the field name.
     */
    private int majorXjbCount;
    private int salary5;
    private int sample_count;
    private int general;
    private int salaryIndex;
    private SchEmployModel$TopCityModel topCity;
    private SchEmployModel$TopIndustryModel topIndustry;
    private SchEmployModel$TopMajorModel topMajor;
    private float salaryRatio;
    private int majorCtn;
    private int aboveMajorCtn;
    private float schLocRatio;
    private float firstTierRatio;

    public int getMajorXjbCount() {
        return majorXjbCount;
    }

    public int getSampleCount() {
        return sample_count;
    }

    public int getSalary5() {
        return salary5;
    }

    public int getSalaryIndex() {
        return salaryIndex;
    }

    public SchEmployModel$TopCityModel getTopCity() {
        return topCity;
    }

    public SchEmployModel$TopIndustryModel getTopIndustry() {
        return topIndustry;
    }

    public SchEmployModel$TopMajorModel getTopMajor() {
        return topMajor;
    }

    public float getSalaryRatio() {
        return salaryRatio;
    }


    public int getMajorCtn() {
        return majorCtn;
    }

    public int getAboveMajorCtn() {
        return aboveMajorCtn;
    }

    public float getSchLocRatio() {
        return schLocRatio;

    }

    public float getFirstTierRatio() {
        return firstTierRatio;
    }

    @Override
    public void decode(JSONObject jsonobject) {

        if (jsonobject == null) {
            return;
        }

        sample_count = jsonobject.getIntValue("sample_count");

        salary5 = jsonobject.getIntValue("salary5");
        general = jsonobject.getIntValue("general");
        salaryIndex = jsonobject.getIntValue("salary_index");

        salaryRatio = jsonobject.getFloatValue("salary_ratio");
        // majorCtn and aboveMajorCtn come from major_count and above_major_count. Both default to
        // 0 when absent.
        majorCtn = jsonobject.getIntValue("major_count");
        aboveMajorCtn = jsonobject.getIntValue("above_major_count");
        schLocRatio = jsonobject.getFloatValue("sch_loc_ratio");
        firstTierRatio = jsonobject.getFloatValue("first_tier_ratio");

        majorXjbCount = jsonobject.getIntValue("cost_performance_count");
        // Each nested model is created only when it is null, so repeated decodes reuse and
        // overwrite the same instance. A missing sub-object leaves that model with its old or
        // default values.
        if (topCity == null) {
            topCity = new SchEmployModel$TopCityModel();
        }
        topCity.decode(jsonobject.getJSONObject("top_city"));

        if (topIndustry == null) {
            topIndustry = new SchEmployModel$TopIndustryModel();
        }
        topIndustry.decode(jsonobject.getJSONObject("top_industry"));

        if(topMajor == null)
        {
           // Only the top-major model takes the owner; the city and industry models have
           // no-argument constructors.
           topMajor = new SchEmployModel$TopMajorModel(owner);
        }
        topMajor.decode(jsonobject.getJSONObject("top_major"));
    }


    @Override
    public void release() {
        super.release();

        // Each nested model is released and then set to null, so its getter returns null until the
        // next decode recreates it.
        if (topMajor != null) {
            topMajor.release();
            topMajor = null;
        }

        if (topIndustry != null) {
            topIndustry.release();
            topIndustry = null;
        }

        if (topCity != null) {
            topCity.release();
            topCity = null;
        }

    }

    public SchEmployModel$StatItemEntity(SchEmployModel schemploymodel){
        super();
        owner = schemploymodel;
    }
}
