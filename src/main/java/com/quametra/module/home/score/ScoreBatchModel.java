/*
 * Decodes one batch: a name plus a ScoreEntry, holding year and score, for each element of
 * "score_list", which ScoreItemView then renders row by row.
 */
package com.quametra.module.home.score;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;

public class ScoreBatchModel extends BaseModel {
	private String mName;
	private ArrayList mScoreModels;

	public String getName() {
		return mName;
	}
	
	public ArrayList getScoreModels() {
		return mScoreModels;
	}

	@Override
	public void decode(JSONObject object) {
		super.decode(object);
		if (object != null) {
			String name = object.getString("name");
			mName = name;
			
			JSONArray arr = object.getJSONArray("score_list");
			if (arr != null) {
				// Created only when "score_list" exists, so getScoreModels returns null otherwise;
				// absent year or score keys become 0, e.g. {"year":2015} yields year 2015 and
				// score 0.
				mScoreModels = new ArrayList();
				for (int idx = 0; idx < arr.size(); idx++) {
					
					JSONObject obj = arr.getJSONObject(idx);
					int year = obj.getIntValue("year");
					int score = obj.getIntValue("score");
					
					ScoreEntry entry = new ScoreEntry();
					entry.setYear(year);
					entry.setScore(score);
					
					mScoreModels.add(entry);
				}
			}
		}
	}
}
