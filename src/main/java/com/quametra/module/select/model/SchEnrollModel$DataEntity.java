/*
 * Holds one school's enrollment summary and two child lists: yearly score rows and majors, each
 * decoded by its own entity class and given the owning SchEnrollModel. decode sets the scalar
 * fields, then rebuilds each list only when its array is in the reply. getScoreMap and getMajorMap
 * group those lists by each entry's batch id, building a new map on every call, and the batch-id
 * getters take their keys from these maps. release empties both lists.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SchEnrollModel$DataEntity extends BaseModel {
	private String sch_id;
	private int enrollCount;
	private int enrollYear;
	private float safe_ratio;
	private float major_ratio;
	private List score_list;
	private List major_list;
	private int touDangScore;
	private int touDangYear;
	private boolean isPredict;
	private int batch_score;
	private String batch;
	private String selectLevel;
	/**
	 * Owning model, set once in the constructor and passed to every child entity that decode
	 * creates.
	 */
	final SchEnrollModel enrollModel;

	public SchEnrollModel$DataEntity(SchEnrollModel model) {
		this.enrollModel = model;
		// Both lists start empty, so the getters and grouping methods never see null, even before
		// decode.
		this.score_list = new ArrayList();
		this.major_list = new ArrayList();
	}

	public String getSchId() {
		return this.sch_id;
	}

	public float getSafeRatio() {
		return this.safe_ratio;
	}

	public float getMajorRatio() {
		return this.major_ratio;
	}

	public List getScoreList() {
		return this.score_list;
	}

	public List getMajorList() {
		return this.major_list;
	}

	public int getTouDangScore() {
		return this.touDangScore;
	}

	public int getTouDangYear() {
		return this.touDangYear;
	}

	public boolean isPredict() {
		return this.isPredict;
	}

	public String getSelectLevel() {
		return this.selectLevel;
	}

	public String getBatch() {
		return this.batch;
	}

	public int getEnrollCount() {
		return this.enrollCount;
	}

	public int getEnrollYear() {
		return this.enrollYear;
	}

	/** Ids of the batches the school's yearly scores cover, in the reply's order. */
	public List<Integer> getScoreBatchIds() {
		// Builds the whole map only for its keys, so ids come in first-seen order: score rows with
		// batches 2, 1, 2 give [2, 1].
		return new ArrayList<>(getScoreMap().keySet());
	}

	/** The school's yearly scores of each batch, by batch id. */
	public Map<Integer, List<SchEnrollModel$MajorScoreListEntity>> getScoreMap() {
		// LinkedHashMap keeps batch ids in first-seen order; rows with batches 2, 1, 2 give {2:
		// [first, third], 1: [second]}. The grouped lists are new, so editing them leaves
		// score_list unchanged.
		Map<Integer, List<SchEnrollModel$MajorScoreListEntity>> map = new LinkedHashMap<>();
		for (Object item : this.score_list) {
			// The cast holds for entries added by decode, which adds only MajorScoreListEntity
			// objects here.
			SchEnrollModel$MajorScoreListEntity score = (SchEnrollModel$MajorScoreListEntity) item;
			if (!map.containsKey(score.getBatch())) {
				map.put(score.getBatch(), new ArrayList<SchEnrollModel$MajorScoreListEntity>());
			}
			map.get(score.getBatch()).add(score);
		}
		return map;
	}

	/** Ids of the batches the majors enroll in, in the reply's order. */
	public List<Integer> getMajorBatchIds() {
		return new ArrayList<>(getMajorMap().keySet());
	}

	/** The majors of each batch, by batch id. */
	public Map<Integer, List<SchEnrollModel$MajorListEntity>> getMajorMap() {
		Map<Integer, List<SchEnrollModel$MajorListEntity>> map = new LinkedHashMap<>();
		for (Object item : this.major_list) {
			SchEnrollModel$MajorListEntity major = (SchEnrollModel$MajorListEntity) item;
			if (!map.containsKey(major.getBatch())) {
				map.put(major.getBatch(), new ArrayList<SchEnrollModel$MajorListEntity>());
			}
			map.get(major.getBatch()).add(major);
		}
		return map;
	}

	public void decode(JSONObject json) {
		super.decode(json);
		// The base decode runs first, even for null; a null object then leaves every field
		// unchanged.
		if(json != null) {
			this.sch_id = json.getString("sch_id");
			// fastjson's getIntValue, getFloatValue and getBooleanValue give 0 or false for a
			// missing key, so absent fields reset rather than keep earlier values.
			this.enrollCount = json.getIntValue("enroll_count");
			this.enrollYear = json.getIntValue("enroll_year");
			this.safe_ratio = json.getFloatValue("safe_ratio");
			this.major_ratio = json.getFloatValue("major_ratio");
			this.touDangScore = json.getIntValue("toudang_score");
			this.touDangYear = json.getIntValue("toudang_year");
			this.isPredict = json.getBooleanValue("is_predict");
			this.selectLevel = json.getString("select_level");
			this.batch_score = json.getIntValue("score");
			this.batch = json.getString("batch");
			JSONArray jsonArray = json.getJSONArray("score_list");
			// A missing score_list keeps the rows of an earlier decode; a present one, even empty,
			// replaces them. major_list below follows the same rule.
			if(jsonArray != null) {
				this.score_list.clear();

				int i;
				for(i = 0; i < jsonArray.size(); ++i) {
					SchEnrollModel$MajorScoreListEntity scoreEntity = new SchEnrollModel$MajorScoreListEntity(this.enrollModel);
					scoreEntity.decode(jsonArray.getJSONObject(i));
					this.score_list.add(scoreEntity);
				}
			}

			jsonArray = json.getJSONArray("major_list");
			if(jsonArray != null) {
				this.major_list.clear();

				for(int i = 0; i < jsonArray.size(); ++i) {
					SchEnrollModel$MajorListEntity majorEntity = new SchEnrollModel$MajorListEntity(this.enrollModel);
					majorEntity.decode(jsonArray.getJSONObject(i));
					this.major_list.add(majorEntity);
				}
			}
		}

	}

	public void release() {
		// Clears in place, so lists obtained from getScoreList or getMajorList become empty too.
		this.score_list.clear();
		this.major_list.clear();
	}
}
