/*
 * Holds one entry decoded from a JSON object: decode copies the title, action, two URLs, two
 * picture fields, id and mask, and the getters expose the title, action, pictures and web URL.
 */
package com.quametra.module.home.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class HomeModel extends BaseModel {
	private String mAction;
	private String mDataUrl;
	private String mHPic;
	private String mId;
	private int mMask;
	private String mPic;
	private String mTitle;
	private String mWebUrl;
	
	public String getTitle() {
		return mTitle;
	}
	
	public String getAction() { 
		return mAction;
	}
	
	public String getPic() {
		return mPic;
	}

	public String getHPic() {
		return mHPic;
	}

	public String getWebUrl() {
		return mWebUrl;
	}
	
	public void decode(JSONObject object) {
		super.decode(object);
		if (object != null) {
			// fastjson's getString returns null for a missing key, so any of these String fields
			// may be null after decoding.
			String action = object.getString("action");
			mAction = action;
			
			String title = object.getString("title");
			mTitle = title;
			
			String dataUrl = object.getString("data_url");
			mDataUrl = dataUrl;
			
			String webUrl = object.getString("web_url");
			mWebUrl = webUrl;
			
			String hPic = object.getString("h_pic");
			mHPic = hPic;
			
			String pciItem = object.getString("pic");
			mPic = pciItem;
			
			String id = object.getString("id");
			mId = id;
			
			// getIntValue yields 0 when "mask" is absent, so a missing mask cannot be told apart
			// from an explicit 0.
			int mask = object.getIntValue("mask");
			mMask = mask;
		}
	}
}
