/*
 * Decodes one category of a school's majors: its name and the majors under it. Each major is built
 * as a SchOpenMajorModel$MajorListEntity that shares the owning model. A null object is ignored,
 * and a missing major_list keeps the majors of an earlier decode.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SchOpenMajorModel$MajorCategoryEntity extends BaseModel {
	private String cate_name;
	private List major_list;
	final SchOpenMajorModel openMajorModel;

	public SchOpenMajorModel$MajorCategoryEntity(SchOpenMajorModel model) {
		this.openMajorModel = model;
		this.major_list = new ArrayList();
	}

	public String getCateName() {
		return this.cate_name;
	}

	public List getMajorList() {
		return this.major_list;
	}

	public void decode(JSONObject json) {
		if(json != null) {
			this.cate_name = json.getString("cate_name");
			JSONArray jsonArray = json.getJSONArray("major_list");
			if(jsonArray != null) {
				this.major_list.clear();

				for(int i = 0; i < jsonArray.size(); ++i) {
					SchOpenMajorModel$MajorListEntity majorEntity = new SchOpenMajorModel$MajorListEntity(this.openMajorModel);
					majorEntity.decode(jsonArray.getJSONObject(i));
					this.major_list.add(majorEntity);
				}
			}
		}

	}

	public void release() {
		super.release();
		// Empties the list in place, so lists already taken from getMajorList become empty too.
		this.major_list.clear();
	}
}
