/*
 * Decodes one school's employment entry from a fastjson JSONObject into fields and exposes part of
 * them through getters. Besides copying values by the static keys, decode scans the grade tag
 * array, sets is985 or is211 when a tag reads 985 or 211, and keeps every tag in mSchGradeTag.
 * SchEmploymentAnalyseActivity reads the id, name, logo, rank and both flags from this model to
 * open the school detail screen.
 */
package com.quametra.module.home_v4.employment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SchEmployModel extends BaseModel {
    /**
     * JSON key names looked up verbatim by decode; each must match the payload's spelling.
     */
    private static String rankIndexKey = "rank_index";
    private static String schIdKey = "sch_id";
    private static String shortSchIdKey = "short_sch_id";
    private static String schNameKey = "sch_name";
    private static String schTypeKey = "sch_type";
    private static String schGradeTagKey = "sch_grade_tag";
    private static String locationKey = "location";
    private static String locationIdKey = "location_id";
    private static String cityKey = "city";
    private static String cityIdKey = "city_id";
    private static String degreesKey = "degrees";
    private static String totalRankStrKey = "total_rank_str";
    private static String salaryFactorKey = "salary_factor"; // 薪资系数
    private static String femaleRatioKey = "female_ratio";
    private static String maleRatioKey = "male_ratio";
    private static String topWorkerCityKey = "top_worker_city";
    private static String topWorkerCityRatioKey = "top_worker_city_ratio";
    private static String schLogoKey = "sch_logo";

    private int mRankIndex;
    private String mSchId; // 高校ID
    private String mSchShortId; // 高校短ID
    private String mSchName; // 高校名称
    private String mSchType; // 高校类型
    private List<String> mSchGradeTag; // 高校级别标签
    private String mLocation; // 所在省
    private String mLocationId; // 所在省id
    private String mCity; // 所在市
    private String mCityId; // 所在市id
    private String mDegrees; // 授予度
    private String mTotalRankStr; //总排名
    private int mSalaryFactor; // 薪资系数
    private double mFemaleRatio; // 女生比例
    private double mMaleRatio; // 男生比例
    private String mTopWorkerCity; // 热门就业地区
    private double mTopWorkerCityRatio;// 热门就业地区比例
    private String mSchLogo;
    private boolean is211;
    private boolean is985;

    /**
     * Starts with an empty tag list and both flags false, so a payload without grade tags reads as
     * neither tag.
     */
    public SchEmployModel() {
        mSchGradeTag = new ArrayList<String>();
        is985 = false;
        is211 = false;
    }

    @Override
    public void decode(JSONObject object) {
        // A null object leaves all fields at their defaults, with the tag list still empty.
        if (object !=null) {
            mRankIndex = object.getIntValue(rankIndexKey);
            mSchId = object.getString(schIdKey);
            mSchShortId = object.getString(shortSchIdKey);
            mSchName = object.getString(schNameKey);
            mSchType = object.getString(schTypeKey);

            // getJSONArray returns null when the key is missing, and in that case the tag list and
            // flags are left as they were.
            JSONArray jsonArray = object.getJSONArray(schGradeTagKey);
            if (jsonArray != null) {
                for (Object tag: jsonArray) {
                    // Each element goes through String.valueOf, so a numeric 985 matches like the
                    // string "985". For ["985", "211", "x"], both flags become true and the list
                    // holds all three tags.
                    String tagStr = String.valueOf(tag);
                    if (tagStr.equals("985")) {
                        is985 = true;
                    } else if (tagStr.equals("211")) {
                        is211 = true;
                    }
                    // Tags are appended, not replaced, and flags are only ever set to true, so
                    // decoding a second object into the same instance keeps the first object's
                    // tags and flags.
                    mSchGradeTag.add(tagStr);
                }
            }
            mLocation = object.getString(locationKey);
            mLocationId = object.getString(locationIdKey);
            mCity = object.getString(cityKey);
            mCityId = object.getString(cityIdKey);
            mDegrees = object.getString(degreesKey);
            mTotalRankStr = object.getString(totalRankStrKey);
            // Numeric reads yield 0 for a missing key, the same as a real zero.
            mSalaryFactor = object.getIntValue(salaryFactorKey);
            mFemaleRatio = object.getDoubleValue(femaleRatioKey);
            mMaleRatio = object.getDoubleValue(maleRatioKey);
            mTopWorkerCity = object.getString(topWorkerCityKey);
            mTopWorkerCityRatio = object.getDoubleValue(topWorkerCityRatioKey);
            mSchLogo = object.getString(schLogoKey);
        }
    }

    public int getRankIndex() {
        return mRankIndex;
    }

    public int getSalaryFactor() {
        return mSalaryFactor;
    }

    public String getSchId() {
        return mSchId;
    }

    public String getSchName() {
        return mSchName;
    }

    public String getTopWorkerCity() {
        return mTopWorkerCity;
    }

    public double getTopWorkerCityRatio() {
        return mTopWorkerCityRatio;
    }

    public String getSchLogo() {
        return mSchLogo;
    }

    /**
     * True when any decoded tag was 211; sent as is_211 to the detail screen.
     */
    public boolean isIs211() {
        return is211;
    }

    /**
     * True when any decoded tag was 985; sent as is_985 to the detail screen.
     */
    public boolean isIs985() {
        return is985;
    }
}
