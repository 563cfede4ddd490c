/*
 * Holds a province's update time, location and list of batch score lines, with each value set
 * through its setter.
 */
package com.quametra.module.home_new.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;

public class ScoreLineModel extends BaseModel{
	//更新时间
	private long mUpdateTime;
	//省份
	private String mLocation;
	//分数线
	private ArrayList mBatchScore = new ArrayList();
	public long getUpdateTime() {
		return mUpdateTime;
	}
	public void setUpdateTime(long updateTime) {
		mUpdateTime = updateTime;
	}
	public String getLocation() {
		return mLocation;
	}
	public void setLocation(String location) {
		mLocation = location;
	}
	/**
	 * Pairs a batch name with its score line; it is Serializable so it can travel in intents and
	 * bundles, and it only has setters.
	 */
	public static class BatchModel implements java.io.Serializable{
		private String mBatchName;
		private int mScore;
		public void setBatchName(String batchName) {
			mBatchName = batchName;
		}
		public void setScore(int score) {
			mScore = score;
		}
	}
	/**
	 * Replaces the list reference instead of copying the caller's list.
	 */
	public void setBatchScore(ArrayList batchScore) {
		mBatchScore = batchScore;
	}
	@Override
	public void decode(JSONObject json){
		super.decode(json);
		if(json!=null){
			JSONObject data = json.getJSONObject("data");
			if(data!=null){
				
			}
		}
	}
}
