/*
 * Holds one major entry from a recommendation response and fills itself from a fastjson object in
 * decode; the getters only read what decode stored. Each decode overwrites the scalar fields, and
 * a missing key leaves fastjson's default of null, 0, 0f or false. The two lists keep their
 * previous entries unless the response carries the matching array.
 */
package com.quametra.module.home_v6.accecesch.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MajorModel extends BaseModel {
	private String majorId;
	private String majorName;
	private String majorType;
	private boolean isStandard;
	private int diplomaId;
	private List<Integer> courseList = new ArrayList<>();
	private int scoreYear;
	private int avgScoreLi;
	private int avgScoreWen;
	private float safeRatio;
	private List<String> destZnList = new ArrayList<>();
	private String difficultLevel;
	public List<Integer> getCourseList() {
		return courseList;
	}
	public List<String> getDestZnList() {
		return destZnList;
	}
	public String getDifficultLevel() {
		return difficultLevel;
	}
	public String getMajorId() {
		return majorId;
	}
	public String getMajorName() {
		return majorName;
	}
	public String getMajorType() {
		return majorType;
	}
	public float getSafeRatio() {
		return safeRatio;
	}
	public int getAvgScoreLi() {
		return avgScoreLi;
	}

	public int getAvgScoreWen() {
		return avgScoreWen;
	}
	public int getScoreYear() {
		return scoreYear;
	}
	public boolean isStandard() {
		return isStandard;
	}
	
	public int getDiplomaId() {
		return diplomaId;
	}
	@Override
	public void decode(JSONObject data) {
		// A null object leaves every field as it was, and MajorRecommendModel$DataEntity still
		// adds such a model to its list.
		if(data == null) return;
		majorId = data.getString("major_id");
		majorName = data.getString("major_name");
		majorType = data.getString("major_type");
		isStandard = data.getBooleanValue("is_standard");
		diplomaId = data.getIntValue("diploma_id");
		
		JSONArray corses = data.getJSONArray("course_ids");
		if(corses != null){
			courseList.clear();
			for(int i=0; i<corses.size(); i++){
				// Each element must arrive as an Integer, fastjson's type for small JSON integers.
				// A string or long element fails this cast with ClassCastException, and the fields
				// after it are then not decoded.
				courseList.add((Integer)corses.get(i));
			}
		}
		scoreYear = data.getIntValue("score_year");
		avgScoreLi = data.getIntValue("avg_score_li");
		avgScoreWen = data.getIntValue("avg_score_wen");
		safeRatio = data.getFloatValue("safe_ratio");
		difficultLevel = data.getString("difficult_level");
		JSONArray zhinengArray = data.getJSONArray("dest_zhineng_list");
		if(zhinengArray != null){
			destZnList.clear();
			for(int i=0; i<zhinengArray.size(); i++){
				// Elements must be JSON strings, otherwise the cast throws; a JSON null element is
				// added as null.
				destZnList.add((String)zhinengArray.get(i));
			}
		}
	}
	@Override
	public void release() {
	}
}
