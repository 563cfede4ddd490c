/*
 * Holds one major row decoded from JSON: its ids, names, code, diploma, count, score and score
 * rank, with getters for most of them. SituationMainModel also builds a name-only entry through
 * setMajorName.
 */
package com.quametra.module.home_v5.EmploySituation;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SituationMajorModel extends BaseModel {

    private String mMajorId;
    private String mMajorName;
    private String mMajorDiploma;
    private String mMajorCode;
    private String mAliasMajorId;
    private String mAliasMajorName;
    private int mMajorCount;
    private int mMajorScore;
    private int mMajorScoreRank;

    @Override
    public void decode(JSONObject json) {
        // The base class decode runs first, then this class reads its own keys.
        super.decode(json);
        mMajorId = json.getString("major_id");
        // String fields become null when their key is absent, since fastjson's getString returns
        // null then.
        mMajorName = json.getString("major_name");
        mAliasMajorId = json.getString("alias_major_id");
        mAliasMajorName = json.getString("alias_major_name");
        mMajorCode = json.getString("enroll_major_code");
        mMajorDiploma = json.getString("diploma");
        // Score, score rank and count come from getIntValue, so a missing key gives 0 rather than
        // an exception.
        mMajorScore = json.getIntValue("major_score");
        mMajorScoreRank = json.getIntValue("major_score_rank");
        mMajorCount = json.getIntValue("major_count");
    }

    public String getDiploma() {
        return mMajorDiploma;
    }

    public String getMajorId() {
        return mMajorId;
    }

    public String getMajorName() {
        return mMajorName;
    }

    /**
     * Lets a model be built without JSON, as SituationMainModel does for its no-limit entry.
     */
    public void setMajorName(String majorName) {
        mMajorName = majorName;
    }

    public int getMajorCount() {
        return mMajorCount;
    }

    public int getMajorScore() {
        return mMajorScore;
    }

    public int getMajorScoreRank() {
        return mMajorScoreRank;
    }
}
