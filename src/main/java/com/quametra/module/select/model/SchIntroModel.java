/*
 * Holder for a school-introduction reply. decode ignores a null reply; otherwise it runs the base
 * decode and passes the data object to its single SchIntroModel$DataEntity.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchIntroModel extends BaseModel {
	private SchIntroModel$DataEntity data = new SchIntroModel$DataEntity();

	public SchIntroModel$DataEntity getData() {
		return this.data;
	}

	public void decode(JSONObject json) {
		if(json != null) {
			super.decode(json);
			this.data.decode(json.getJSONObject("data"));
		}

	}

	public void release() {
		this.data.release();
	}
}
