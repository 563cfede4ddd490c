/*
 * Holds one school from search results. decode fills it from a fastjson JSONObject after
 * BaseModel's own decoding, and getters expose the values; setScore is the only setter, and mYear
 * is a public field. Keys are mostly copied only when present, while the ranking-score, toudang,
 * prediction and minimum-score keys at the end are read unconditionally and default to 0 or false.
 * A few keys feed more than one field, and the rank has a fallback key.
 */
package com.quametra.module.search;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

/**
 * 搜索学校结果的实体类
 */
public class SchoolModel extends BaseModel {

    /**
     * Stays null when sch_id is absent.
     */
    private String mSchId = null; //学校id
    private String mSchName; //学校名称
    private String mSchLoc; //位置
    private String mSchType; //学校类型
    private boolean mIs211; //是否是211
    private boolean mIs985; //是否是985
    private String mSchLogo; //logo
    private String mDetailUrl; //详情url
    /**
     * From total_rank_index, or from total_rank when that leaves it at 0 or below.
     */
    private int mSchRank; //总排名
    private String mSchRankName;
    private int mAvgScoreLi; //理科平均分
    private int mAvgScoreWen; //文科平均分
    private int mAvgScoreLi1;
    private int mAvgScoreWen1;
    private int mAvgYearLi;
    private int mAvgYearWen;

    private String mDiploma;

    private int mSalary5; //5年工资
    private int mAvgScore; //综合平均分
    private int mAvgYear; //平均分的年份
    private float mSafeRatio; //安全系数
    private float mSalaryRatio; //工资系数
    /**
     * Public and filled from the same "year" key as mAvgYearLi and mAvgYearWen; separate from
     * mAvgYear, which comes from avg_year.
     */
    public int mYear;

    private int rankScore;
    private int touDadngScore;
    private int touDangYear;
    private boolean isPredict;
    private int min_score;
    private int min_year;
    /**
     * 0 from this initializer, and also 0 after decode when min_score_batch is missing.
     */
    private int min_score_batch = 0;
    /**
     * Not read by decode; only setScore changes it.
     */
    private int mScore; //用户所选分数线


    public int getSchRank() {
        return mSchRank;
    }

    /**
     * From avg_score; its year is kept separately in mAvgYear.
     */
    public int getAvgScore() {
        return mAvgScore;
    }

    public float getSafeRatio() {
        return mSafeRatio;
    }

    public String getSchType() {
        return mSchType;
    }

    public boolean is985() {
        return mIs985;
    }

    public boolean is211() {
        return mIs211;
    }

    public String getSchLogo() {
        return mSchLogo;
    }

    public String getSchId() {
        return mSchId;
    }

    public String getSchName() {
        return mSchName;
    }

    /**
     * From city_view.
     */
    public String getSchLoc() {
        return mSchLoc;
    }

    public String getDetailUrl() {
        return mDetailUrl;
    }

    public String getDiploma() {
        return mDiploma;
    }

    public float getSalaryRatio() {
        return mSalaryRatio;
    }

    public int getAvgYear() {
        return mAvgYear;
    }

    /**
     * From toudang_year; 0 when absent.
     */
    public int getTouDangYear() {
        return touDangYear;
    }

    /**
     * From toudang_score; 0 when absent.
     */
    public int getTouDadngScore() {
        return touDadngScore;
    }

    /**
     * From is_predict; false when absent.
     */
    public boolean isPredict() {
        return isPredict;
    }

    public int getMinScore() {
        return min_score;
    }

    public int getMinYear() {
        return min_year;
    }

    public int getMinScoreBatch() {
        return min_score_batch;
    }

    public int getScore() {
        return mScore;
    }

    public void setScore(int score) {
        this.mScore = score;
    }

    /**
     * Returns the avg_score_li value.
     */
    public int getLiScore() {
        return mAvgScoreLi;
    }

    /**
     * Returns the avg_score_wen value.
     */
    public int getWenScore() {
        return mAvgScoreWen;
    }

    @Override
    public void decode(JSONObject jsonObject) {
        super.decode(jsonObject);
        // A null object leaves the fields as super.decode left them.
        if (jsonObject != null) {
            if (jsonObject.containsKey("sch_id")) {
                this.mSchId = jsonObject.getString("sch_id");
            }

            if (jsonObject.containsKey("sch_name")) {
                this.mSchName = jsonObject.getString("sch_name");
            }
            if (jsonObject.containsKey("sch_type")) {
                this.mSchType = jsonObject.getString("sch_type");
            }

            if (jsonObject.containsKey("city_view")) {
                this.mSchLoc = jsonObject.getString("city_view");
            }

            if (jsonObject.containsKey("sch_logo")) {
                this.mSchLogo = jsonObject.getString("sch_logo");
            }

            if (jsonObject.containsKey("url")) {
                this.mDetailUrl = jsonObject.getString("url");
            }
            if (jsonObject.containsKey("total_rank_index")) {
                this.mSchRank = jsonObject.getIntValue("total_rank_index");
            }
            // Fallback for the rank: total_rank is used when total_rank_index was absent, 0 or
            // negative, so the rank is still not positive. Example:
            // {"total_rank_index":0,"total_rank":12} gives 12, while an index of 5 keeps 5 and
            // ignores total_rank.
            if (mSchRank <= 0 && jsonObject.containsKey("total_rank")) {
                this.mSchRank = jsonObject.getIntValue("total_rank");
            }
            if (jsonObject.containsKey("sch_rank_name")) {
                this.mSchRankName = jsonObject.getString("sch_rank_name");
            }
            if (jsonObject.containsKey("avg_score_li")) {
                this.mAvgScoreLi = jsonObject.getIntValue("avg_score_li");
            }

            if (jsonObject.containsKey("avg_score_wen")) {
                this.mAvgScoreWen = jsonObject.getIntValue("avg_score_wen");
            }

            // Reads the same keys again, so mAvgScoreLi1 and mAvgScoreWen1 match mAvgScoreLi and
            // mAvgScoreWen after decode.
            if (jsonObject.containsKey("avg_score_li")) {
                this.mAvgScoreLi1 = jsonObject.getIntValue("avg_score_li");
            }

            if (jsonObject.containsKey("avg_score_wen")) {
                this.mAvgScoreWen1 = jsonObject.getIntValue("avg_score_wen");
            }

            // "year" is copied into both subject years here and into mYear below.
            if (jsonObject.containsKey("year")) {
                this.mAvgYearLi = jsonObject.getIntValue("year");
            }

            if (jsonObject.containsKey("year")) {
                this.mAvgYearWen = jsonObject.getIntValue("year");
            }

            if (jsonObject.containsKey("is_211")) {
                this.mIs211 = jsonObject.getBooleanValue("is_211");
            }

            if (jsonObject.containsKey("is_985")) {
                this.mIs985 = jsonObject.getBooleanValue("is_985");
            }
            if (jsonObject.containsKey("diploma")) {
                this.mDiploma = jsonObject.getString("diploma");
            }

            if (jsonObject.containsKey("safe_ratio")) {
                this.mSafeRatio = jsonObject.getFloatValue("safe_ratio");
            }
            if (jsonObject.containsKey("avg_score")) {
                this.mAvgScore = jsonObject.getIntValue("avg_score");
            }
            if (jsonObject.containsKey("year")) {
                this.mYear = jsonObject.getIntValue("year");
            }

            if (jsonObject.containsKey("salary_ratio")) {
                this.mSalaryRatio = jsonObject.getFloatValue("salary_ratio");
            }
            if (jsonObject.containsKey("avg_year")) {
                this.mAvgYear = jsonObject.getIntValue("avg_year");
            }

            if (jsonObject.containsKey("salary5")) {
                this.mSalary5 = jsonObject.getIntValue("salary5");
            }

            // Read without containsKey checks, so a missing key resets the field to 0 or false,
            // even on a previously decoded object.
            this.rankScore = jsonObject.getIntValue("rank_score");
            this.touDadngScore = jsonObject.getIntValue("toudang_score");
            this.touDangYear = jsonObject.getIntValue("toudang_year");
            this.isPredict = jsonObject.getBooleanValue("is_predict");
            this.min_year = jsonObject.getIntValue("min_year");
            this.min_score = jsonObject.getIntValue("min_score");
            this.min_score_batch = jsonObject.getIntValue("min_score_batch");
        }
    }

}
