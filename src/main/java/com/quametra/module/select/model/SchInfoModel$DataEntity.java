/*
 * Decodes a school's profile from a JSON object: name, logo, type, ranking, diploma code, several
 * flags and batch names kept as plain strings. decode skips the base decode and refills batchList
 * only when batch_list is present. The diploma code is stored raw and is read only through
 * isUndergraduate and isVocational.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SchInfoModel$DataEntity extends BaseModel {
	private String schId;
	private String schName;
	private String schLogo;
	private String schType;
	private boolean is211;
	private boolean is985;
	private float safeRatio;
	private List<String> batchList;
	private int collectedMajCnt;
	private int schRankIndex;
	private boolean isCollected;
	private boolean isInEnrollPlan;
	private String schRankName;
	private String diploma;

	public SchInfoModel$DataEntity() {
		this.batchList = new ArrayList<>();
	}

	public String getSchLogo() {
		return this.schLogo;
	}

	public String getSchName() {
		return this.schName;
	}

	public String getSchType() {
		return this.schType;
	}

	public boolean is985() {
		return this.is985;
	}

	public boolean is211() {
		return this.is211;
	}

	public int getSchRankIndex() {
		return this.schRankIndex;
	}

	/** The school trains undergraduates (diploma "bk"). */
	public boolean isUndergraduate() {
		// Calling equals on the literal makes a null diploma give false instead of throwing, so a
		// school without a diploma is neither undergraduate nor vocational.
		return "bk".equals(this.diploma);
	}

	/** The school trains vocational students (diploma "zk"). */
	public boolean isVocational() {
		return "zk".equals(this.diploma);
	}

	public boolean isCollected() {
		return this.isCollected;
	}

	public List<String> getBatchList() {
		return this.batchList;
	}

	public void decode(JSONObject json) {
		if(json != null) {
			this.schId = json.getString("sch_id");
			this.schName = json.getString("sch_name");
			this.schType = json.getString("sch_type");
			this.schRankName = json.getString("sch_rank_name");
			this.diploma = json.getString("diploma");
			this.is985 = json.getBooleanValue("is_985");
			this.is211 = json.getBooleanValue("is_211");
			this.safeRatio = json.getFloatValue("safe_ratio");
			this.collectedMajCnt = json.getIntValue("collected_major_cnt");
			this.schLogo = json.getString("sch_logo");
			this.schRankIndex = json.getIntValue("sch_rank_index");
			this.isCollected = json.getBooleanValue("is_collected");
			this.isInEnrollPlan = json.getBooleanValue("is_in_enroll_plan");
			JSONArray jsonArray = json.getJSONArray("batch_list");
			// batchList is cleared and refilled in place, so a list from getBatchList sees the new
			// names; a missing array keeps the old ones.
			if(jsonArray != null) {
				this.batchList.clear();

				for(int i = 0; i < jsonArray.size(); ++i) {
					this.batchList.add(jsonArray.getString(i));
				}
			}
		}

	}
}
