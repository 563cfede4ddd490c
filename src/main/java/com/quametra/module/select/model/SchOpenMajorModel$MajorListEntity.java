/*
 * Decodes one offered major: year, id, name, score, people count, diploma, enrollment year and a
 * standard flag. The same type appears both in the recommended list and inside categories. It owns
 * no child objects, so release defers to the base class.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchOpenMajorModel$MajorListEntity extends BaseModel {
	private int year;
	private String major_id;
	private String major_name;
	private int score;
	private int people_cnt;
	private String diploma;
	private int enrollYear;
	private boolean isStandard;
	final SchOpenMajorModel openMajorModel;

	public SchOpenMajorModel$MajorListEntity(SchOpenMajorModel model) {
		this.openMajorModel = model;
	}

	public int getYear() {
		return this.year;
	}

	public String getMajorId() {
		return this.major_id;
	}

	public String getMajorName() {
		return this.major_name;
	}

	public int getScore() {
		return this.score;
	}

	public int getPeopleCnt() {
		return this.people_cnt;
	}

	public String getDiploma() {
		return this.diploma;
	}

	public int getEnrollYear() {
		return this.enrollYear;
	}

	public boolean isStandard() {
		return this.isStandard;
	}

	public void decode(JSONObject json) {
		if(json != null) {
			// Missing numbers become 0, a missing is_standard becomes false and missing strings
			// become null. year and enroll_year come from separate keys and may differ.
			this.year = json.getIntValue("year");
			this.major_id = json.getString("major_id");
			this.major_name = json.getString("major_name");
			this.score = json.getIntValue("score");
			this.people_cnt = json.getIntValue("people_cnt");
			this.diploma = json.getString("diploma");
			this.enrollYear = json.getIntValue("enroll_year");
			this.isStandard = json.getBooleanValue("is_standard");
		}

	}

	public void release() {
		super.release();
	}
}
