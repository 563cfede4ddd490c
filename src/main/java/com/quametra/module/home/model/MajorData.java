/*
 * Decodes the "data" payload of a major listing into a base URL and a list of MajorCategoryModel
 * built from "major_cate_list".
 */
package com.quametra.module.home.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MajorData extends BaseModel {
	private String baseUrl;
	private List data;

	public List getData() {
		return data;
	}

	public void decode(JSONObject object) {
		if (object != null) {
			this.baseUrl = object.getString("base_url");

			JSONArray dataArray = object.getJSONArray("major_cate_list");
			data = new ArrayList();

			// Without the array, data ends up null rather than empty and super.decode is not
			// reached, so callers of getData need a null check.
			if (dataArray == null) {
				data = null;
				return;
			}

			for (int idx = 0; idx < dataArray.size(); idx++) {
				JSONObject obj = dataArray.getJSONObject(idx);
				MajorCategoryModel model = new MajorCategoryModel();
				model.decode(obj);
				data.add(model);
			}
			super.decode(object);
		}
	}
}
