/*
 * Holds one famous alumnus and that person's position, read from JSON under the key names stored
 * in KEY_SCH_MATE and KEY_POSITION.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchEmployModel$FamousClassmateModel extends BaseModel  {
	final SchEmployModel owner;
	private String schMate;
	private String position;
	/**
	 * These instance fields are the keys decode looks up. Changing one on an instance changes what
	 * that instance reads.
	 */
	public String KEY_SCH_MATE = "sch_mate";
	public String KEY_POSITION = "position";

	public SchEmployModel$FamousClassmateModel(SchEmployModel schemploymodel) {
		super();
		owner = schemploymodel;
	}

	public String getSchMate() {
		return schMate;
	}

	public String getPosition() {
		return position;
	}

	@Override
	public void decode(JSONObject jsonObject) {
		super.decode(jsonObject);
		if (jsonObject == null) {
			return;
		}

		schMate = jsonObject.getString(KEY_SCH_MATE);
		position = jsonObject.getString(KEY_POSITION);

	}
}
