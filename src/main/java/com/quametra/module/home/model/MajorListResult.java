/*
 * Decodes a response envelope with its own code, message and picture URL, then turns each element
 * of data.MajorList into a MajorModel. The code and message accessors override the BaseModel ones
 * and work only on the fields of this class.
 */
package com.quametra.module.home.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.module.search.MajorModel;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;

public class MajorListResult extends BaseModel {
	private int mCode;
	private String mMsg;
	private String mPicUrl;
	
	/**
	 * Stays null unless both "data" and "data.MajorList" are present; an empty array gives an
	 * empty list, so null and empty stand for different inputs.
	 */
	private ArrayList mMajorModels;
	
	@Override
	public int getCode() {
		return mCode;
	}

	@Override
	public void setCode(int code) {
		mCode = code;		
	}
	
	@Override
	public String getMsg() {
		return mMsg;
	}

	@Override
	public void setMsg(String msg) {
		mMsg = msg;
	}
	
	public String getPicUrl() {
		return mPicUrl;
	}
	
	public ArrayList getMajorModels() {
		return mMajorModels;
	}

	public void decode(JSONObject object) {
		super.decode(object);
		if (object != null) {
			int code = object.getIntValue("code");
			mCode = code;
			
			String msg = object.getString("msg");
			mMsg = msg;
			
			String picUrl = object.getString("pic_url");
			mPicUrl = picUrl;
			
			JSONObject data = object.getJSONObject("data");
			if (data != null) {
				JSONArray arr = data.getJSONArray("MajorList");
				if (arr != null) {
					mMajorModels = new ArrayList();
					
					for (int idx = 0; idx  <arr.size(); idx++) {
						JSONObject majorObj = arr.getJSONObject(idx);
						MajorModel model = new MajorModel();
						model.decode(majorObj);
						mMajorModels.add(model);
					}
				}
			}
		}
	}
}
