/*
 * The root of the school employment tree. decode passes the response to BaseModel and then decodes
 * its data object into one DataEntity owned by this model; release releases both in the same
 * order.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchEmployModel extends BaseModel {
	private SchEmployModel$DataEntity data = new SchEmployModel$DataEntity(this);

	public SchEmployModel$DataEntity getData() {
		return data;
	}

	@Override
	public void decode(JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}

		super.decode(jsonObject);
		// A missing data key yields null, which DataEntity ignores, so the earlier data is kept.
		data.decode(jsonObject.getJSONObject("data"));
	}

	@Override
	public void release() {
		super.release();

		data.release();
	}
}
