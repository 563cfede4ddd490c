/*
 * Decodes one major from a school's enrollment reply: id, name, diploma, standard flag and batch
 * id, plus its own yearly score rows. Each row is built as a MajorScoreListEntity that shares the
 * owning SchEnrollModel. SchEnrollModel$DataEntity groups these majors by getBatch.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SchEnrollModel$MajorListEntity extends BaseModel {
	private String major_id;
	private String major_name;
	private int cnt;
	private List score_list;
	private String diploma;
	private boolean isStandard;
	private int batch;
	final SchEnrollModel enrollModel;

	public SchEnrollModel$MajorListEntity(SchEnrollModel model) {
		this.enrollModel = model;
		this.score_list = new ArrayList();
	}

	public String getMajorId() {
		return this.major_id;
	}

	public String getMajorName() {
		return this.major_name;
	}

	public String getDiploma() {
		return this.diploma;
	}

	public List getScoreList() {
		return this.score_list;
	}

	public boolean isStandard() {
		return this.isStandard;
	}

	/** Id of the batch the major enrolls in. */
	public int getBatch() {
		return this.batch;
	}

	public void decode(JSONObject json) {
		super.decode(json);
		if(json != null) {
			this.major_id = json.getString("major_id");
			this.major_name = json.getString("major_name");
			this.cnt = json.getIntValue("cnt");
			this.diploma = json.getString("diploma");
			this.isStandard = json.getBooleanValue("is_standard");
			// A missing batch key yields 0, which then forms its own group in getMajorMap.
			this.batch = json.getIntValue("batch");
			JSONArray jsonArray = json.getJSONArray("score_list");
			// Rows are replaced only when score_list is present; otherwise the rows of an earlier
			// decode stay.
			if(jsonArray != null) {
				this.score_list.clear();

				for(int i = 0; i < jsonArray.size(); ++i) {
					SchEnrollModel$MajorScoreListEntity scoreEntity = new SchEnrollModel$MajorScoreListEntity(this.enrollModel);
					scoreEntity.decode(jsonArray.getJSONObject(i));
					this.score_list.add(scoreEntity);
				}
			}
		}

	}

	public void release() {
		super.release();
		// Clears in place after the base release, so a list taken from getScoreList empties too.
		this.score_list.clear();
	}
}
