/*
 * Decodes one ranking group from JSON: an optional "section" object becomes a SectionModel, and
 * each element of the "ranks" array becomes a HomeModel appended to the rank list.
 */
package com.quametra.module.home.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;

public class GroupModel extends BaseModel {
	private SectionModel mSectionModel;
	private ArrayList mRankItemModels;
	
	public GroupModel() {
		// Created here so getRankItemModels never returns null; a missing "ranks" array leaves it
		// empty, and decoding the same instance twice appends to this list.
		mRankItemModels = new ArrayList();
	}

	public ArrayList getRankItemModels() {
		return mRankItemModels;
	}
	
	public void decode(JSONObject object) {
		super.decode(object);
		if (object != null) {
			JSONObject sectionObj = object.getJSONObject("section");
			if (sectionObj != null) {
				mSectionModel = new SectionModel();
				mSectionModel.decode(sectionObj);
			}
			
			JSONArray arr = object.getJSONArray("ranks");
			if (arr != null) {
				for (int idx = 0; idx < arr.size(); idx++) {
					JSONObject item = arr.getJSONObject(idx);
					HomeModel model = new HomeModel();
					model.decode(item);
					mRankItemModels.add(model);
				}
			}
		}
	}
}
