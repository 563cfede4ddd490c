/*
 * One row of enterprise statistics: property name, property code and ratio, decoded from JSON.
 * Only the name and the ratio have getters.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchEmployModel$EntStatModel extends BaseModel {
	final SchEmployModel owner;
	private String entPropertyName;
	private String entProperty;
	private float ratio;

	public SchEmployModel$EntStatModel(SchEmployModel schemploymodel) {
		super();
		owner = schemploymodel;
	}

	public String getEntPropertyName() {
		return entPropertyName;
	}

	public float getRatio() {
		return ratio;
	}

	@Override
	public void decode(JSONObject jsonObject) {
		// super.decode receives the object before the null check, so BaseModel is called even for
		// null input. The fields below are set only when the input is non-null.
		super.decode(jsonObject);
		if (jsonObject == null) {
			return;
		}

		entPropertyName = jsonObject.getString("ent_property_name");
		entProperty = jsonObject.getString("ent_property");
		ratio = jsonObject.getFloatValue("ratio");
	}

	@Override
	public void release() {
		super.release();
	}

}
