/*
 * decode reads the school, its admission data and its ratios from JSON, and turns each major_list
 * entry into a MajorModel. Setters let a slot's school be filled without JSON. MajorListAdapter
 * reads getMajors of the repository's current model and draws each major with an empty id as a
 * blank row, so the list can hold blank majors next to chosen ones.
 */
package com.quametra.module.home_v3.models;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.models.MajorModel;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One slot of an application form: a school with its admission line for the user's score and the
 * majors chosen at it.
 */
public class ApplicationModel extends BaseModel {
    private String schId;
    private String schName;
    private String schLogo;
    private String locCity;
    /**
     * These two flags, like the tags, features, nature and rank info below, are written only
     * through setters; decode does not touch them, so a repeated decode keeps their earlier
     * values.
     */
    private boolean is211;
    private boolean is985;
    private int schLevel;
    private String schTags;
    private String schFeatures;
    private String schNature;
    private String schRankInfo;
    private int year;
    private int batch;
    private int minScore;
    private String remark;
    private float safeRatio;
    private float salaryRatio;
    private int adjust;
    private int rankIndex;
    private String schoolInfo;
    private final List<MajorModel> majors = new ArrayList<>();

    @Override
    public void decode(JSONObject object) {
        super.decode(object);
        // With a null object every field, the majors included, keeps its earlier value.
        if (object == null) {
            return;
        }
        schId = object.getString("sch_id");
        schName = object.getString("sch_name");
        schLogo = object.getString("sch_logo");
        // The city is read from city_view; setSchLocation writes this same field.
        locCity = object.getString("city_view");
        schLevel = object.getIntValue("sch_level");
        year = object.getIntValue("year");
        batch = object.getIntValue("batch");
        minScore = object.getIntValue("min_score");
        remark = object.getString("remark");
        // Absent ratios become 0.0 through getFloatValue.
        safeRatio = object.getFloatValue("safe_ratio");
        salaryRatio = object.getFloatValue("salary_ratio");
        adjust = object.getIntValue("adjust");
        rankIndex = object.getIntValue("rank_index");
        schoolInfo = object.getString("school_info");
        // Cleared so a repeated decode replaces the majors rather than appending to them.
        majors.clear();
        JSONArray list = object.getJSONArray("major_list");
        for (int i = 0; list != null && i < list.size(); i++) {
            MajorModel major = new MajorModel();
            major.decode(list.getJSONObject(i));
            majors.add(major);
        }
    }

    public String getSchId() {
        return schId;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }

    public String getSchName() {
        return schName;
    }

    public void setSchName(String schName) {
        this.schName = schName;
    }

    /**
     * Returns the value from sch_logo or from setSchLogo.
     */
    public String getLogoUrl() {
        return schLogo;
    }

    public void setSchLogo(String schLogo) {
        this.schLogo = schLogo;
    }

    /** The city of the school. */
    public String getLocCity() {
        return locCity;
    }

    public void setSchLocation(String location) {
        this.locCity = location;
    }

    public void setIs211(boolean is211) {
        this.is211 = is211;
    }

    public void setIs985(boolean is985) {
        this.is985 = is985;
    }

    public int getSchLevel() {
        return schLevel;
    }

    public void setSchLevel(int schLevel) {
        this.schLevel = schLevel;
    }

    public void setSchTags(String schTags) {
        this.schTags = schTags;
    }

    public void setSchFeatures(String schFeatures) {
        this.schFeatures = schFeatures;
    }

    public void setSchNature(String schNature) {
        this.schNature = schNature;
    }

    public void setSchRankInfo(String schRankInfo) {
        this.schRankInfo = schRankInfo;
    }

    public int getYear() {
        return year;
    }

    public int getBatch() {
        return batch;
    }

    public int getMinScore() {
        return minScore;
    }

    public String getRemark() {
        return remark;
    }

    public float getSafeRatio() {
        return safeRatio;
    }

    public float getSalaryRatio() {
        return salaryRatio;
    }

    public int getAdjust() {
        return adjust;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public String getSchoolInfo() {
        return schoolInfo;
    }

    /** The chosen majors; the live list. */
    public List<MajorModel> getMajors() {
        return majors;
    }
}
