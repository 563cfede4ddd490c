/*
 * Decodes one second-level category: its name, a count taken from "major_count", and a MajorModel
 * for each element of "major_list".
 */
package com.quametra.module.home.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.module.search.MajorModel;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MajorSecondModel extends BaseModel {
	private int secondMajorCount;
	private String secondMajorName;
	private List mMajorList;

	public List getMajorList() {
		return mMajorList;
	}

	public void decode(JSONObject object) {
		if (object != null) {
			// The count is stored as sent, not derived from major_list, so it can differ from
			// getMajorList().size(); a missing key gives 0.
			this.secondMajorCount = object.getIntValue("major_count");
			this.secondMajorName = object.getString("major_second_cate");

			// A fresh list on each decode, so a missing "major_list" gives an empty list.
			mMajorList = new ArrayList();
			JSONArray arr = object.getJSONArray("major_list");

			if (arr != null) {
				for (int idx = 0; idx < arr.size(); idx++) {
					JSONObject obj = arr.getJSONObject(idx);
					MajorModel model = new MajorModel();
					model.decode(obj);
					mMajorList.add(model);
				}
			}
		}
	}

	public String getSecondMajorName() {
		return this.secondMajorName;
	}

	public int getSecondMajorCount() {
		return this.secondMajorCount;
	}
}
