/*
 * Wraps a school recommendation response and decodes its data object into one reused entity; when
 * data is absent, the entity keeps its earlier contents.
 */
package com.quametra.module.home_v6.accecesch.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SchRecommendModel extends BaseModel{
	private SchRecommendModel$DataEntity data = new SchRecommendModel$DataEntity();
	public SchRecommendModel$DataEntity getData() {
		return data;
	}
	@Override
	public void decode(JSONObject json){
		if(json != null){
			super.decode(json);
			data.decode(json.getJSONObject("data"));
		}
	}
	@Override
	public void release() {
		data.release();
	}
}
