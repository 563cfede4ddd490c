/*
 * Decodes a flat list response: "code" is stored, and each element of "data" becomes a HomeModel
 * appended to the list created in the constructor.
 */
package com.quametra.module.home.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;

public class RecommondResult extends BaseModel {
	private int mCode;
	private ArrayList mModels;
	
	public RecommondResult() {
		mModels = new ArrayList();
	}

	public ArrayList getModels() {
		return mModels;
	}
	
	@Override
	public int getCode() {
		return mCode;
	}

	@Override
	public void setCode(int code) {
		mCode = code;
	}

	public void decode(JSONObject object) {
		super.decode(object);
		if (object != null) {
			int code = object.getIntValue("code");
			mCode = code;
			
			// Unlike RankingResult, the list is filled whatever the code value, and a second
			// decode appends to the existing entries.
			JSONArray dataArr = object.getJSONArray("data");
			if (dataArr != null) {
				for (int idx = 0; idx < dataArr.size(); idx++) {
					JSONObject obj = dataArr.getJSONObject(idx);
					HomeModel model = new HomeModel();
					model.decode(obj);
					mModels.add(model);
				}
			}
		}
	}
}
