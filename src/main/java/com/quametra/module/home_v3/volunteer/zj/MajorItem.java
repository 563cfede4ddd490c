/*
 * Holds one major that parse reads from a JSON object, filling each field from a fixed key; the
 * picker's lists and row texts are built from these values.
 */
package com.quametra.module.home_v3.volunteer.zj;

import com.alibaba.fastjson.JSONObject;

/**
 * A major a school enrols, as the major picker lists it; collected and recommended mark the two
 * filters.
 */
public class MajorItem {
    private String majorId;
    private String majorName;
    private String majorType;
    /**
     * Shown in the picker row through the forms_plan_count string.
     */
    private int planCount;
    private String enrollInfo;
    private String feeInfo;
    private String studyYears;
    private String diploma;
    private boolean collected;
    private boolean recommended;

    /**
     * A missing string key leaves its field null. A missing plan_count gives 0 and a missing flag
     * gives false, because fastjson's getIntValue and getBooleanValue return those defaults.
     * Calling parse again overwrites every field.
     */
    public void parse(JSONObject object) {
        majorId = object.getString("major_id");
        majorName = object.getString("major_name");
        majorType = object.getString("major_type");
        planCount = object.getIntValue("plan_count");
        enrollInfo = object.getString("enroll_info");
        feeInfo = object.getString("fee_info");
        studyYears = object.getString("study_years");
        diploma = object.getString("diploma");
        collected = object.getBooleanValue("is_collected");
        recommended = object.getBooleanValue("is_recommended");
    }

    public String getMajorId() {
        return majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getMajorType() {
        return majorType;
    }

    public int getPlanCount() {
        return planCount;
    }

    public String getEnrollInfo() {
        return enrollInfo;
    }

    public String getFeeInfo() {
        return feeInfo;
    }

    public String getStudyYears() {
        return studyYears;
    }

    public String getDiploma() {
        return diploma;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isRecommended() {
        return recommended;
    }
}
