/*
 * Holds one school entry of a school recommendation list, filled by decode from a fastjson object
 * and read through getters. Each non-null decode assigns every field, so a key missing from the
 * response resets its field to null, 0, 0f or false instead of keeping an older value. Several
 * field names differ from their keys, so the decode mapping is the reference for which key feeds
 * which getter.
 */
package com.quametra.module.home_v6.accecesch.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchoolModel extends BaseModel {
	private String schId;
	@SuppressWarnings("unused")
	private String schName;
	@SuppressWarnings("unused")
	private String schLogo;
	@SuppressWarnings("unused")
	private String diploma;
	@SuppressWarnings("unused")
	private String schProvinceId;
	@SuppressWarnings("unused")
	private String schCityId;
	@SuppressWarnings("unused")
	private String schProvinceView;
	private String schCityIdView;
	private int schRank;
	@SuppressWarnings("unused")
	private String rankName;
	@SuppressWarnings("unused")
	private float schRankRatio;
	@SuppressWarnings("unused")
	private String schType;
	private boolean is211;
	private boolean is985;
	@SuppressWarnings("unused")
	private float salaryRatio;
	@SuppressWarnings("unused")
	private float femaleRatio;
	@SuppressWarnings("unused")
	private float popularityRatio;//受欢迎排名
	@SuppressWarnings("unused")
	private float masterRatio;
	private int avgScore;
	private int avgYear;
	private boolean hasAvgScore;
	private int minScore;
	private int minYear;
	private boolean hasMinScore;
	@SuppressWarnings("unused")
	private int peopleCount;
	@SuppressWarnings("unused")
	private String matchMajorCnt;
	@SuppressWarnings("unused")
	private boolean isCollect;
	@SuppressWarnings("unused")
	private int majorCollectCount;
	private String difficultLevel;
	@SuppressWarnings("unused")
	private float safeRatio;
	@SuppressWarnings("unused")
	private int minScoreBatch;
	//专业
	@SuppressWarnings("unused")
	private int majorCount;
    @SuppressWarnings("unused")
	private float majorRatioMax;
    @SuppressWarnings("unused")
	private float majorRatioMin;
    
	public int getAvgScore() {
		return avgScore;
	}
	public int getAvgYear() {
		return avgYear;
	}
	public String getDifficultLevel() {
		return difficultLevel;
	}
	public boolean is211() {
		return is211;
	}
	
	public boolean is985() {
		return is985;
	}
	public int getMinScore() {
		return minScore;
	}
	public int getMinYear() {
		return minYear;
	}
	public float getSafeRatio() {
		return safeRatio;
	}
	public float getSalaryRatio() {
		return salaryRatio;
	}
	
	public String getSchCityIdView() {
		return schCityIdView;
	}
	public String getSchId() {
		return schId;
	}
	public String getSchName() {
		return schName;
	}
	public String getSchLogo() {
		return schLogo;
	}
	/**
	 * @return 学校排名
	 */
	public int getSchRank() {
		return schRank;
	}
	public String getSchType() {
		return schType;
	}
	public int getMajorCount() {
		return majorCount;
	}
	public float getMajorRatioMax() {
		return majorRatioMax;
	}
	public int getMinScoreBatch() {
		return minScoreBatch;
	}
	@Override
	public void decode(JSONObject data) {
		// A null object leaves all fields as set by the previous decode, or at their Java
		// defaults.
		if(data == null) return;
		schId = data.getString("sch_id");
		schName = data.getString("sch_name");
		schLogo = data.getString("sch_logo");
		// diploma_id is read as text here, so a numeric JSON value is turned into its string form,
		// while MajorModel reads the same key as an int.
		diploma = data.getString("diploma_id");
		schProvinceId = data.getString("province_id");
		schCityId = data.getString("city_id");
		schProvinceView = data.getString("province_view");
		// city_view feeds schCityIdView, the value getSchCityIdView returns, and not schCityId.
		schCityIdView = data.getString("city_view");
		// Three total-rank keys feed differently named fields: total_rank_index goes to the int
		// schRank, total_rank_level to the text rankName, and total_rank to the float
		// schRankRatio.
		schRank = data.getIntValue("total_rank_index");
		rankName = data.getString("total_rank_level");
		schRankRatio = data.getFloatValue("total_rank");
		schType = data.getString("sch_type");
		is211 = data.getBooleanValue("is_211");
		is985 = data.getBooleanValue("is_985");
		salaryRatio = data.getFloatValue("salary_over_ratio");
		femaleRatio = data.getFloatValue("female_ratio");
		popularityRatio = data.getFloatValue("popularity_rank");
		masterRatio = data.getFloatValue("tomaster_ratio");
		avgScore = data.getIntValue("avg_score");
		avgYear = data.getIntValue("avg_score_year");
		// has_avg_score and has_min_score are read from their own keys, and decode does not derive
		// them from avg_score or min_score. Each flag therefore reflects the response, not whether
		// the score happens to be zero.
		hasAvgScore = data.getBooleanValue("has_avg_score");
		minScore = data.getIntValue("min_score");
		minYear = data.getIntValue("min_score_year");
		hasMinScore = data.getBooleanValue("has_min_score");
		peopleCount = data.getIntValue("people_count");
		// match_major_count is kept as a string through getString, unlike the other counts, which
		// are ints.
		matchMajorCnt = data.getString("match_major_count");
		isCollect = data.getBooleanValue("is_collect");
		majorCollectCount = data.getIntValue("major_collect_count");
		difficultLevel = data.getString("difficult_level");
		safeRatio = data.getFloatValue("safe_ratio");
		minScoreBatch = data.getIntValue("min_score_batch");
		majorCount = data.getIntValue("major_count");
		// major_adm_ratio_max and major_adm_ratio_min are read as floats; a missing key gives 0f
		// for that field.
		majorRatioMax = data.getFloatValue("major_adm_ratio_max");
		majorRatioMin = data.getFloatValue("major_adm_ratio_min");
		
	}
	@Override
	public void release() {
	}
}
