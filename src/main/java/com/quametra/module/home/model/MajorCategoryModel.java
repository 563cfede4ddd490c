/*
 * Decodes one top-level category: its "logo" and "major_cate" strings, plus a MajorSecondModel for
 * each element of "major_second_cate_list", kept in array order.
 */
package com.quametra.module.home.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MajorCategoryModel extends BaseModel {
	private String icon;
	private String name;
	private List subCategorys;

	public void decode(JSONObject object) {
		super.decode(object);
		if (object != null) {
			String logoUrl = object.getString("logo");
			this.icon = logoUrl;

			this.name = object.getString("major_cate");

			JSONArray subCategoryArr = object.getJSONArray("major_second_cate_list");
			// Allocated before the null check, so a decoded category always has a non-null,
			// possibly empty list; before decode runs, getSubCategorys returns null.
			subCategorys = new ArrayList();

			if (subCategoryArr != null) {
				for (int idx = 0; idx < subCategoryArr.size(); idx++) {
					JSONObject obj = subCategoryArr.getJSONObject(idx);
					MajorSecondModel model = new MajorSecondModel();
					model.decode(obj);
					subCategorys.add(model);
				}
			}
		}
	}

	public List getSubCategorys() {
		return subCategorys;
	}

	public String getName() {
		return name;
	}
}
