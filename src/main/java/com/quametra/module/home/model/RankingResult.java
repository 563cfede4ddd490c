/*
 * Decodes a ranking response: when "code" is 200, each element of the "data" array becomes a
 * GroupModel, whose "ranks" in turn become HomeModel items.
 */
package com.quametra.module.home.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;

/**
 * 排名榜
 *
 */
public class RankingResult extends BaseModel {
	private int mCode;
	private ArrayList mGroupModels;
	
	public RankingResult() {
		mGroupModels = new ArrayList();
	}

	public ArrayList getGroupModels() {
		return mGroupModels;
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
			// Any other code leaves the group list empty, while getCode still reports the code, so
			// callers can tell an error from a successful response with no groups.
			if (mCode == 200) {
				JSONArray dataArr = object.getJSONArray("data");
				if (dataArr != null) {
					for (int idx = 0; idx < dataArr.size(); idx++) {
						JSONObject obj = dataArr.getJSONObject(idx);
						GroupModel model = new GroupModel();
						model.decode(obj);
						mGroupModels.add(model);
					}
				}
			}
		}
	}
}
