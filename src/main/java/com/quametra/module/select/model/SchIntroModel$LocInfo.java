/*
 * Holds text facts about where a school is (climate, area, population, scenic spots, dialect and
 * location), decoded from a loc_info object. It owns nothing, so release does nothing.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

/**
 * Description: 位置信息
 */
public class SchIntroModel$LocInfo extends BaseModel {

	private String climate;// 气候特点：冬冷夏热\冬冷夏热
	private String climateDesc;
	private String climateFeature; // 气候特色:"climate_feature":"雾多",
	private String area;
	private String population;
	private String scenicSpot;
	private String dialect;	//方言
	private String schLoc;

	public void decode(JSONObject json) {
		// A null object leaves every field as it was, so an intro without loc_info keeps the
		// values of an earlier decode.
		if (json != null) {
			climate = json.getString("climate");
			climateFeature = json.getString("climate_feature");
			climateDesc = json.getString("climate_desc");
			area = json.getString("area");
			population = json.getString("population");
			scenicSpot = json.getString("scenic_spot");
			dialect = json.getString("dialect");
			schLoc = json.getString("sch_loc");
		}
	}

	@Override public void release() {

	}

	public String getClimate() {
		return climate;
	}

	public String getClimateDesc() {
		return climateDesc;
	}

	public String getArea() {
		return area;
	}

	public String getPopulation() {
		return population;
	}

	public String getScenicSpot() {
		return scenicSpot;
	}

	public String getSchLoc() {
		return schLoc;
	}
}
