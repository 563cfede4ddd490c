/*
 * A user's score record: score, grade rank and count, ID, wenli, location, option-school count and
 * two update times. decode fills the score, ID, rank, count and server time from the JSON; wenli,
 * location, option-school count and local update time come only through setters.
 */
package com.quametra.module.home_new.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class ScoreModel extends BaseModel{
	private int mScore;
	private int mRankGrade;
	private int mGradeCnt;
	private int mOptionSchNums;
	//更新时间
	private long mUpdateTime;
	//服务器更新时间
	private long mServiceUpdateTime;
	private String mScoreId;
	private String mWl;
	private String mLoc;
	
	public int getScore() {
		return mScore;
	}
	public void setScore(int score) {
		mScore = score;
	}
	public int getRankGrade() {
		return mRankGrade;
	}
	public void setRankGrade(int rankGrade) {
		mRankGrade = rankGrade;
	}
	public int getGradeCnt() {
		return mGradeCnt;
	}
	public void setOptionSchNums(int optionSchNums) {
		mOptionSchNums = optionSchNums;
	}
	public void setGradeCnt(int gradeCnt) {
		mGradeCnt = gradeCnt;
	}
	public void setUpdateTime(long updateTime) {
		mUpdateTime = updateTime;
	}
	public void setServiceUpdateTime(long serviceUpdateTime) {
		mServiceUpdateTime = serviceUpdateTime;
	}
	public void setScoreId(String scoreId) {
		mScoreId = scoreId;
	}
	public void setWenli(String wenli) {
		mWl = wenli;
	}
	public void setLocation(String location) {
		mLoc = location;
	}
	@Override
	public void decode(JSONObject json){
		super.decode(json);
		if(json!=null){
			// getIntValue returns 0 for a missing key, so an absent score reads as 0.
			mScore = json.getIntValue("score");
			mScoreId = json.getString("score_id");
			mRankGrade = json.getIntValue("grade_rank");
			mGradeCnt = json.getIntValue("grade_cnt");
			// The server time is read as an int and widened to long; a missing "time" gives 0.
			mServiceUpdateTime  = json.getIntValue("time");
		}
	}
}
