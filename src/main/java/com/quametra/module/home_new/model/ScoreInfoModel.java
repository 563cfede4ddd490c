/*
 * Decodes data.win_ratio, rank_province and year, plus a score_list whose items become ScoreInfo
 * entries holding a score and a people count. The fastjson value getters give 0 for missing keys,
 * so a missing field reads as 0 rather than unset.
 */
package com.quametra.module.home_new.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;

public class ScoreInfoModel extends BaseModel{
	private float mWinRatio;
	private int mRankProvince;
	private int mYear;
	private ArrayList mScoreList = new ArrayList();
	
	public int getRankProvince() {
		return mRankProvince;
	}
	
	public ArrayList getScoreList() {
		return mScoreList;
	}
	public float getWinRatio() {
		return mWinRatio;
	}
	
	public int getYear() {
		return mYear;
	}
	/**
	 * An inner class, not static, so each entry belongs to an outer model; decode below creates
	 * them in that model's context.
	 */
	public class ScoreInfo extends BaseModel{
		private int mScore;
		private int mPeopleCnt;
		public int getScore() {
			return mScore;
		}
		public int getPeopleCnt() {
			return mPeopleCnt;
		}
		@Override
		public void decode(JSONObject json){
			super.decode(json);
			if(json!=null){
				mScore = json.getIntValue("score");
				mPeopleCnt = json.getIntValue("people_cnt");
			}
		}
	}
	@Override
	public void decode(JSONObject json){
		super.decode(json);
		if(json!=null){
			JSONObject data = json.getJSONObject("data");
			if(data!=null){
				mWinRatio = data.getFloatValue("win_ratio");
				mRankProvince = data.getIntValue("rank_province");
				mYear = data.getIntValue("year");
				
				// Items are appended in array order; a second decode on the same instance adds to
				// the earlier entries.
				JSONArray arr = data.getJSONArray("score_list");
				if(arr!=null){
					for (int i = 0; i < arr.size(); i++) {
						ScoreInfo target = new ScoreInfo();
						target.decode(arr.getJSONObject(i));
						mScoreList.add(target);
					}
				}
			}
		}
	}
}
