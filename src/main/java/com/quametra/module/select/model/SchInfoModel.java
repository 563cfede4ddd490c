/*
 * Holder for a school-profile reply. It keeps one SchInfoModel$DataEntity for its whole life and
 * hands it the reply's data object on decode.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchInfoModel extends BaseModel {
	private SchInfoModel$DataEntity schInfo = new SchInfoModel$DataEntity();

	public SchInfoModel() {
	}

	public SchInfoModel$DataEntity getSchInfo() {
		return this.schInfo;
	}

	public void decode(JSONObject json) {
		super.decode(json);
		this.schInfo.decode(json.getJSONObject("data"));
	}

	public void release() {
		this.schInfo.release();
	}
}
