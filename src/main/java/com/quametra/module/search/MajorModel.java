/*
 * Holds one major's search data. decode fills it from a fastjson JSONObject after BaseModel's own
 * decoding, getters read it back, and a few values also have setters. Most keys are copied only
 * when present, so decoding onto an object that already has values keeps them for absent keys;
 * enroll_count and is_standard are read unconditionally. Several fields come from keys whose names
 * differ from the field, such as url, job_wide and people_cnt.
 */
package com.quametra.module.search;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class MajorModel extends BaseModel {
    private String mMajorId;
    private int mPeopleYear;
    private int mPeopleCount;
    private String mDiploma;
    private String mMajorName;
    private String mMajorCode;
    private String mDetailUrl;

    private String mMajorJob;

    private int mAvgYear;
    private int mMajorSalary5;
    private int mAvgScore;
    private int mMajorSalary;
    private String mMajorStability;
    private int mEnrollCount;
    private float mMajorRatio;
    //专业对应大类别 字段为major_second_cate
    private String mMajorSecondCate;
    //专业录取年份 字段为enroll_year
    private int mEnrollYear;
    //大节点专业层级
    private String mMajorCategory;

    /**
     * Set only when is_recommend is present; stays false otherwise.
     */
    private boolean isRecommend;

    /**标记是否是标准专业
     * true-标准专业，false-原始专业*/
    private boolean isStandard;

    /**
     * From is_standard; false when the key is missing, even if an earlier decode set it true.
     */
    public boolean isStandard() {
        return isStandard;
    }

    public int getAvgScore() {
        return mAvgScore;
    }

    public void setAvgScore(int mAvgScore) {
        this.mAvgScore = mAvgScore;
    }

    public int getAvgYear() {
        return mAvgYear;
    }

    public void setAvgYear(int mAvgYear) {
        this.mAvgYear = mAvgYear;
    }

    public int getPeopleYear() {
        return mPeopleYear;
    }

    /**
     * From people_cnt.
     */
    public int getPeopleCount() {
        return mPeopleCount;
    }

    public void setPeopleCount(int mPeopleCount) {
        this.mPeopleCount = mPeopleCount;
    }

    /**
     * Null when major_code was absent or reading it threw, since that exception is swallowed.
     */
    public String getMajorCode() {
        return mMajorCode;
    }

    public int getMajorSalary() {
        return mMajorSalary;
    }

    /**
     * From job_wide.
     */
    public String getMajorJob() {
        return mMajorJob;
    }

    public String getMajorStability() {
        return mMajorStability;
    }

    /**
     * Filled from the "url" key.
     */
    public String getDetailUrl() {
        return mDetailUrl;
    }

    public String getMajorId() {
        return mMajorId;
    }

    public void setMajorId(String majorId) {
        this.mMajorId = majorId;
    }

    public String getMajorName() {
        return mMajorName;
    }

    public void setMajorName(String mMajorName) {
        this.mMajorName = mMajorName;
    }

    /**
     * Filled from major_cate.
     */
    public String getMajorCategory() {
        return mMajorCategory;
    }

    /**
     * Comes from diploma, or from diploma_type when diploma is missing or empty.
     */
    public String getDiploma() {
        return mDiploma;
    }

    public String getMajorSecondCate() {
        return mMajorSecondCate;
    }

    /**
     * From enroll_year; 0 when never supplied or set.
     */
    public int getEnrollYear() {
        return mEnrollYear;
    }

    public void setEnrollYear(int mEnrollYear) {
        this.mEnrollYear = mEnrollYear;
    }

    public int getMajorSalary5() {
        return mMajorSalary5;
    }

    public void setMajorSalary5(int mMajorSalary5) {
        this.mMajorSalary5 = mMajorSalary5;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public int getEnrollCount() {
        return mEnrollCount;
    }

    @Override
    public void decode(JSONObject jsonObject) {
        super.decode(jsonObject);
        // A null object leaves every field as it was after super.decode.
        if (jsonObject != null) {
            if (jsonObject.containsKey("major_cate")) {
                this.mMajorCategory = jsonObject.getString("major_cate");
            }

            if (jsonObject.containsKey("diploma")) {
                this.mDiploma = jsonObject.getString("diploma");
            }

            // diploma_type is only a fallback: it is read after diploma, and only if that left
            // mDiploma empty. Example: {"diploma":"","diploma_type":"B"} gives "B", while
            // {"diploma":"A","diploma_type":"B"} keeps "A"; swapping the two blocks would break
            // this.
            if (jsonObject.containsKey("diploma_type") && TextUtils.isEmpty(this.mDiploma)) {
                this.mDiploma = jsonObject.getString("diploma_type");
            }

            if (jsonObject.containsKey("major_id")) {
                this.mMajorId = jsonObject.getString("major_id");
            }

            if (jsonObject.containsKey("major_name")) {
                this.mMajorName = jsonObject.getString("major_name");
            }

            if (jsonObject.containsKey("url")) {
                this.mDetailUrl = jsonObject.getString("url");
            }

            if (jsonObject.containsKey("major_second_cate")) {
                this.mMajorSecondCate = jsonObject.getString("major_second_cate");
            }

            // getIntValue turns a present but null value into 0, so a key sent as null still
            // overwrites an earlier salary.
            if (jsonObject.containsKey("salary")) {
                this.mMajorSalary = jsonObject.getIntValue("salary");
            }

            if (jsonObject.containsKey("job_wide")) {
                this.mMajorJob = jsonObject.getString("job_wide");
            }

            if (jsonObject.containsKey("stability")) {
                this.mMajorStability = jsonObject.getString("stability");
            }
            // Any exception while reading major_code is caught and dropped, leaving mMajorCode as
            // it was and letting the remaining keys still decode.
            try {
                if (jsonObject.containsKey("major_code")) {
                    this.mMajorCode = jsonObject.getString("major_code");
                }
            } catch (Exception e) {
            }


            if (jsonObject.containsKey("major_ratio")) {
                this.mMajorRatio = jsonObject.getFloatValue("major_ratio");
            }

            if (jsonObject.containsKey("people_year")) {
                this.mPeopleYear = jsonObject.getIntValue("people_year");
            }

            if (jsonObject.containsKey("people_cnt")) {
                this.mPeopleCount = jsonObject.getIntValue("people_cnt");
            }

            if (jsonObject.containsKey("avg_year")) {
                this.mAvgYear = jsonObject.getIntValue("avg_year");
            }

            if (jsonObject.containsKey("avg_score")) {
                this.mAvgScore = jsonObject.getIntValue("avg_score");
            }

            if (jsonObject.containsKey("salary5")) {
                this.mMajorSalary5 = jsonObject.getIntValue("salary5");
            }

            if (jsonObject.containsKey("enroll_year")) {
                this.mEnrollYear = jsonObject.getIntValue("enroll_year");
            }

            if (jsonObject.containsKey("is_recommend")) {
                this.isRecommend = jsonObject.getBooleanValue("is_recommend");
            }
            // Read without a containsKey check, so a missing enroll_count or is_standard resets
            // the field to 0 or false.
            this.mEnrollCount = jsonObject.getIntValue("enroll_count");

            this.isStandard = jsonObject.getBooleanValue("is_standard");
        }
    }

}
