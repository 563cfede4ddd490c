/*
 * Decodes one yearly score row: year, average, maximum, minimum, difference, a provincial score
 * and a batch id. The same type serves both a school's score_list and each major's own list. It
 * owns no child objects, so release only defers to the base class.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchEnrollModel$MajorScoreListEntity extends BaseModel {
	private int year;
	private int avg_score;
	private int max_score;
	private int prov_toudang_score;
	private int min_score;
	private int diff_score;
	private int batch;
	final SchEnrollModel enrollModel;

	public SchEnrollModel$MajorScoreListEntity(SchEnrollModel model) {
		this.enrollModel = model;
	}

	public int getYear() {
		return this.year;
	}

	public int getAvgScore() {
		return this.avg_score;
	}

	public int getMinScore() {
		return this.min_score;
	}

	public int getDiffScore() {
		return this.diff_score;
	}

	/** Id of the batch the school's yearly score is for (0 in a major's own list). */
	public int getBatch() {
		return this.batch;
	}

	public void decode(JSONObject json) {
		super.decode(json);
		if(json != null) {
			// Each value falls back to 0 when its key is absent, so a 0 here cannot be told apart
			// from a missing value.
			this.year = json.getIntValue("year");
			this.avg_score = json.getIntValue("avg_score");
			this.max_score = json.getIntValue("max_score");
			this.prov_toudang_score = json.getIntValue("prov_toudang_score");
			this.min_score = json.getIntValue("min_score");
			this.diff_score = json.getIntValue("diff_score");
			this.batch = json.getIntValue("batch");
		}

	}

	public void release() {
		super.release();
	}
}
