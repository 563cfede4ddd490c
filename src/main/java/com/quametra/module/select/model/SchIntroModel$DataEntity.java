/*
 * Decodes a school's introduction: sample counts and ratios by sex, master and abroad ratios,
 * intro text, contact details, a nested location object and a picture list. The location object
 * and the picture list are created once and refilled in place by decode. release passes on only to
 * the location object.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SchIntroModel$DataEntity extends BaseModel {
	private String sch_id;
	private String sch_name;
	private int sample_cnt;
	private int male_cnt;
	private int female_cnt;
	private float male_ratio;
	private float female_ratio;
	private String sch_intro;
	private boolean isCollected;
	private String schWebsite;
	private String schTel;
	private String address;
	private SchIntroModel$LocInfo locInfo;
	private List pics;
	private float master_ratio;
	private float abord_ratio;

	public SchIntroModel$DataEntity() {
		// Created up front so decode can pass loc_info to it unconditionally; a missing loc_info
		// reaches LocInfo.decode as null, which leaves its fields unchanged.
		this.locInfo = new SchIntroModel$LocInfo();
		this.pics = new ArrayList();
	}

	public int getSampleCnt() {
		return this.sample_cnt;
	}

	public int getMaleCnt() {
		return this.male_cnt;
	}

	public int getFemaleCnt() {
		return this.female_cnt;
	}

	public float getMaleRatio() {
		return this.male_ratio;
	}

	public float getFemaleRatio() {
		return this.female_ratio;
	}

	public String getSchIntro() {
		return this.sch_intro;
	}

	public String getSchWebsite() {
		return this.schWebsite;
	}

	public String getSchTel() {
		return this.schTel;
	}

	public String getAddress() {
		return this.address;
	}

	public SchIntroModel$LocInfo getLocInfo() {
		return this.locInfo;
	}

	public List getPics() {
		return this.pics;
	}

	public float getMasterRatio() {
		return this.master_ratio;
	}

	public float getAbordRatio() {
		return this.abord_ratio;
	}

	public void decode(JSONObject json) {
		if(json != null) {
			this.sch_id = json.getString("sch_id");
			this.sch_name = json.getString("sch_name");
			// Missing counts and ratios decode as 0; the ratios are taken as sent, not computed
			// from the counts.
			this.sample_cnt = json.getIntValue("sample_cnt");
			this.male_cnt = json.getIntValue("male_cnt");
			this.female_cnt = json.getIntValue("female_cnt");
			this.male_ratio = json.getFloatValue("male_ratio");
			this.female_ratio = json.getFloatValue("female_ratio");
			this.sch_intro = json.getString("sch_intro");
			this.isCollected = json.getBooleanValue("is_collected");
			this.schWebsite = json.getString("sch_website");
			this.schTel = json.getString("sch_tel");
			this.address = json.getString("address");
			this.locInfo.decode(json.getJSONObject("loc_info"));
			this.master_ratio = json.getFloatValue("master_ratio");
			// The key read is abroad_ratio, while the field and its getter keep the name
			// abord_ratio.
			this.abord_ratio = json.getFloatValue("abroad_ratio");
			JSONArray jsonArray = json.getJSONArray("pic_list");
			// Pictures are replaced only when pic_list is present; each element becomes a PicModel
			// decoded from its own JSON object.
			if(jsonArray != null) {
				this.pics.clear();

				for(int i = 0; i < jsonArray.size(); ++i) {
					PicModel pic = new PicModel();
					pic.decode(jsonArray.getJSONObject(i));
					this.pics.add(pic);
				}
			}
		}

	}

	public void release() {
		this.locInfo.release();
	}
}
