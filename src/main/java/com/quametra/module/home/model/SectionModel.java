/*
 * Holds a section's title, action, web URL and data URL decoded from a JSON object, with absent
 * keys leaving null; GroupModel builds one only when its input has a "section" object.
 */
package com.quametra.module.home.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class SectionModel extends BaseModel {
 private String mAction;
 private String mDataUrl;
 private String mTitle;
 private String mWebUrl;
 
 public void decode(JSONObject object) {
	 super.decode(object);
	 if (object != null) {
		 String title = object.getString("title");
		 mTitle = title;
		 
		 String action = object.getString("action");
		 mAction = action;
		 
		 String webUrl = object.getString("web_url");
		 mWebUrl = webUrl;
		 
		 String dataUrl = object.getString("data_url");
		 mDataUrl = dataUrl;
	 }
 }
}
