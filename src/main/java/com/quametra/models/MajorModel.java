/*
 * Turns one major's JSON object into fields and exposes them through getters, with setters for the
 * fields other code may change after decoding. decode is the only writer of year, the two average
 * scores and safeRatio. It is also where planCountText is first derived from planCount.
 */
package com.quametra.models;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

/**
 * A major in a school's enrolment, as application forms and rankings list it: its plan for the
 * year and past average scores of the arts and science tracks.
 */
public class MajorModel extends BaseModel {
    private String majorId;
    private String majorName;
    private String majorType;
    private int year;
    private int avgScoreLi;
    private int avgScoreWen;
    private float safeRatio;
    private int planCount;
    private String planCountText;
    private int quota;
    private String enrollInfo;
    private String feeInfo;
    private String studyYears;

    @Override
    public void decode(JSONObject object) {
        // The base class decodes first and receives the object even when it is null; only the
        // fields below are skipped for null.
        super.decode(object);
        if (object == null) {
            return;
        }
        majorId = object.getString("major_id");
        majorName = object.getString("major_name");
        majorType = object.getString("major_type");
        // fastjson's getIntValue and getFloatValue give 0 for a missing or null key, while
        // getString gives null, so absent numbers read as 0 and absent texts as null.
        year = object.getIntValue("year");
        avgScoreLi = object.getIntValue("avg_score_li");
        avgScoreWen = object.getIntValue("avg_score_wen");
        safeRatio = object.getFloatValue("safe_ratio");
        planCount = object.getIntValue("plan_count");
        // Derived from the parsed count: plan_count 35 gives "35", and a missing count gives "0".
        planCountText = String.valueOf(planCount);
        quota = object.getIntValue("quota");
        enrollInfo = object.getString("enroll_info");
        feeInfo = object.getString("fee_info");
        studyYears = object.getString("study_years");
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getMajorType() {
        return majorType;
    }

    public void setMajorType(String majorType) {
        this.majorType = majorType;
    }

    public int getYear() {
        return year;
    }

    public int getAvgScoreLi() {
        return avgScoreLi;
    }

    public int getAvgScoreWen() {
        return avgScoreWen;
    }

    public float getSafeRatio() {
        return safeRatio;
    }

    public int getPlanCount() {
        return planCount;
    }

    /**
     * Changes only the number; planCountText keeps whatever decode or setPlanCountText last put
     * there.
     */
    public void setPlanCount(int planCount) {
        this.planCount = planCount;
    }

    public String getPlanCountText() {
        return planCountText;
    }

    public void setPlanCountText(String planCountText) {
        this.planCountText = planCountText;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public String getEnrollInfo() {
        return enrollInfo;
    }

    public void setEnrollInfo(String enrollInfo) {
        this.enrollInfo = enrollInfo;
    }

    public String getFeeInfo() {
        return feeInfo;
    }

    public void setFeeInfo(String feeInfo) {
        this.feeInfo = feeInfo;
    }

    public String getStudyYears() {
        return studyYears;
    }

    public void setStudyYears(String studyYears) {
        this.studyYears = studyYears;
    }
}
