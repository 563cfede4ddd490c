/*
 * Holds one major's employment figures decoded from a fastjson JSONObject. decode copies the value
 * named by each static key string into a field, and the getters expose a subset of those fields.
 * Numbers are read with getIntValue or getDoubleValue, which give 0 for a missing entry; strings
 * are read with getString and stay null when absent.
 */
package com.quametra.module.home_v4.employment;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class MajorEmployModel extends BaseModel {

    /**
     * JSON key names that decode looks up verbatim, so each must match the payload's spelling
     * exactly.
     */
    private static String rankIndexKey = "rank_index";
    private static String majorIdKey = "major_id";
    private static String shortMajorIdKey = "short_major_id";
    private static String majorNameKey = "major_name";
    private static String majorCategoryKey = "major_catetory";
    private static String mainIndustryKey = "main_industry";
    private static String majorSecondCategoryKey = "major_second_category";
    private static String salaryStatusRankKey = "salary_status_rank";
    private static String salaryFactorKey = "salary_factor";
    private static String salaryStatusStrKey = "salary_status_str";
    private static String femaleRatioKey = "female_ratio";
    private static String maleRatioKey = "male_ratio";
    private static String openSchoolCountKey = "open_school_count";
    private static String salary5Key = "salary5";
    private static String topIndustryNameKey = "top_industry_name";
    private static String topIndustryRatioKey = "top_industry_ratio";
    private static String diplomaKey = "diploma";

    private int mRankIndex;    //专业排名
    private String mMajorId; //专业ID
    private String mShortMajorId; //短专业ID
    private String mMajorName;//专业名称
    private String mMajorCategory;//专业类
    private String mainIndustry;// 主要行业

    private String mMajorSecondCategory; // 专业二级分类
    private double mSalaryStatusRank; // 薪资状况排名
    private int mSalaryFactor;  //薪资状况系数
    private String mSalaryStatusStr; //薪资状况
    private double mFemaleRatio; //女生比例
    private double mMaleRatio; //男生比例
    private int mOpenSchoolCount; //开设院校数
    private int mSalary; //薪资待遇
    private String mTopIndustryName; //主要就业行业
    private double mTopIndustryRatio; //就业比例
    private String diploma;
    private String mDiplomaId;

    @Override
    public void decode(JSONObject object) {
        // A null object leaves every field at its default: 0 for numbers and null for strings.
        if (object != null) {
            // diploma and mDiplomaId are both read from the same diploma key, so after decode they
            // always hold the same value.
            diploma = object.getString(diplomaKey);
            mRankIndex = object.getIntValue(rankIndexKey);
            mMajorId = object.getString(majorIdKey);
            mShortMajorId = object.getString(shortMajorIdKey);
            mMajorName = object.getString(majorNameKey);
            mDiplomaId = object.getString(diplomaKey);
            mMajorCategory = object.getString(majorCategoryKey);
            mMajorSecondCategory = object.getString(majorSecondCategoryKey);
            // getDoubleValue and getIntValue turn a missing or null entry into 0, so a decoded
            // zero can't be told apart from an absent value.
            mSalaryStatusRank = object.getDoubleValue(salaryStatusRankKey);
            mSalaryFactor = object.getIntValue(salaryFactorKey);
            mSalaryStatusStr = object.getString(salaryStatusStrKey);
            mFemaleRatio = object.getDoubleValue(femaleRatioKey);
            mMaleRatio = object.getDoubleValue(maleRatioKey);
            mOpenSchoolCount = object.getIntValue(openSchoolCountKey);
            mSalary = object.getIntValue(salary5Key);
            mTopIndustryName = object.getString(topIndustryNameKey);
            mTopIndustryRatio = object.getDoubleValue(topIndustryRatioKey);
            mainIndustry = object.getString(mainIndustryKey);
        }
    }

    /**
     * Returned as read in decode; MajEmploymentAnalyseActivity passes it to the detail screen
     * under the diploma extra.
     */
    public String getDiploma() {
        return diploma;
    }

    public int getRankIndex() {
        return mRankIndex;
    }

    public String getMainIndustry() {
        return mainIndustry;
    }

    public String getMajorCategory() {
        return mMajorCategory;
    }

    /**
     * Sent as major_id when a row opens the detail screen; null if the payload lacked the key.
     */
    public String getMajorId() {
        return mMajorId;
    }

    public String getMajorName() {
        return mMajorName;
    }

    public String getMajorSecondCategory() {
        return mMajorSecondCategory;
    }

    /**
     * Decoded from the salary5 key; 0 if that key is absent.
     */
    public int getSalary() {
        return mSalary;
    }

    public int getSalaryFactor() {
        return mSalaryFactor;
    }

    public String getTopIndustryName() {
        return mTopIndustryName;
    }

    /**
     * Decoded with getDoubleValue, so 0.0 if the key is absent.
     */
    public double getTopIndustryRatio() {
        return mTopIndustryRatio;
    }
}
