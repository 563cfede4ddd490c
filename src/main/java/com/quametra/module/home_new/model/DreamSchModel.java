/*
 * Decodes the response's data.sch_list array into SchoolModel entries, kept in a list that
 * getSchList hands out directly; a missing json, data or array leaves the list empty.
 */
package com.quametra.module.home_new.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.module.search.SchoolModel;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;

public class DreamSchModel extends BaseModel{
	private ArrayList mSchList = new ArrayList();
	public ArrayList getSchList() {
		return mSchList;
	}
	@Override
	public void decode(JSONObject json){
		super.decode(json);
		if(json!=null){
			JSONObject data = json.getJSONObject("data");
			if(data!=null){
				JSONArray arr = data.getJSONArray("sch_list");
				if(arr!=null){
					// Entries are appended in array order, so decoding twice into one instance
					// lists each school twice.
					for (int i = 0; i < arr.size(); i++) {
						SchoolModel target = new SchoolModel();
						target.decode(arr.getJSONObject(i));
						mSchList.add(target);
					}
				}
			}
		}
	}
}
