package com.quametra.module.career;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.text.DecimalFormat;

/**
 * 就业前景模块的单项数据模型
 *
 */
public class CareerItemModel extends BaseModel {
    private Double mSalaryRatio;
    private Double mMasterRatio;
    private Double mFemaleRatio;
    private Integer mMajorCount;
    private String mCareer;
    private String mCareerCategory;
    private Integer mSalary;

    @Override
    public void decode(JSONObject json) {
        // A null json leaves every field as it was.
        if (null != json) {
            mSalaryRatio = json.getDouble("salary_ratio");
            mMasterRatio = json.getDouble("master_ratio");
            mFemaleRatio = json.getDouble("female_ratio");
            mMajorCount = json.getInteger("match_major_cnt");
            mCareer = json.getString("zhineng_id");
            mCareerCategory = json.getString("job_cate");
            mSalary = json.getInteger("salary5");
        }
    }

    public Double getSalaryRatio() {
        return mSalaryRatio;
    }

    public Double getMasterRatio() {
        return mMasterRatio;
    }

    public Double getFemaleRatio() {
        return mFemaleRatio;
    }

    public Integer getMajorCount() {
        return mMajorCount;
    }

    public String getCareer() {
        return mCareer;
    }

    public String getCareerCategory() {
        return mCareerCategory;
    }

    public Integer getSalary() {
        return mSalary;
    }
    
    /**
     * Index 0 picks the salary ratio, 1 the master ratio and 2 the female ratio. Any other index
     * falls back to salary. The chosen ratio must be non-null, since unboxing a null Double throws
     * NullPointerException.
     */
    public String getFormattedRatio(int categoryIndex) {
        // The ratio is scaled to a percentage and padded to at least two digits, rounding
        // half-even. For example 0.05 gives "05", 0.456 gives "46" and 1.0 gives "100".
        DecimalFormat format = new DecimalFormat("#####00");
        String result = "";
        
        switch (categoryIndex) {
        case 0:
            result = format.format(getSalaryRatio() * 100);
            break;
        case 1:
            result = format.format(getMasterRatio() * 100);
            break;
        case 2:
            result = format.format(getFemaleRatio() * 100);
            break;

        default:
            result = format.format(getSalaryRatio() * 100);
            break;
        }
        
        return result;
    }
}
