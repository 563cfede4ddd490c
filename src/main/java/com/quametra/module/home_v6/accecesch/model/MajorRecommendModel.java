/*
 * Wraps a major recommendation response: the reused data entity is filled from the response's data
 * object, and release empties its major list.
 */
package com.quametra.module.home_v6.accecesch.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class MajorRecommendModel extends BaseModel{
	private MajorRecommendModel$DataEntity data = new MajorRecommendModel$DataEntity();
	public MajorRecommendModel$DataEntity getData() {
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
