/*
 * Decodes a response into its integer "code" and a MajorData built from "data".
 */
package com.quametra.module.home.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class MajorResult extends BaseModel {
	private int code;
	private MajorData data;

	public void decode(JSONObject object) {
		super.decode(object);
		if (object != null) {
			this.code = object.getIntValue("code");
			// MajorData is created even without "data"; its decode ignores null, so getData stays
			// non-null while its list is null.
			MajorData data = new MajorData();
			data.decode(object.getJSONObject("data"));
			this.data = data;
		}
	}

	public int getCode() {
		return code;
	}

	public MajorData getData() {
		return data;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
