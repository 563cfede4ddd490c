/*
 * Decodes the majors a school offers into two lists: recommended majors as flat
 * SchOpenMajorModel$MajorListEntity items, and all majors grouped into
 * SchOpenMajorModel$MajorCategoryEntity items, each with its own major list. Every child gets the
 * owning SchOpenMajorModel. A null object is ignored before the base decode runs, and each list is
 * rebuilt only when its array is present.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SchOpenMajorModel$DataEntity extends BaseModel {
	private String sch_id;
	private List recommondMajorList;
	private List majorList;
	final SchOpenMajorModel openMajorModel;

	public SchOpenMajorModel$DataEntity(SchOpenMajorModel model) {
		this.openMajorModel = model;
		this.recommondMajorList = new ArrayList();
		this.majorList = new ArrayList();
	}

	public List getRecommondMajorList() {
		return this.recommondMajorList;
	}

	public List getMajorList() {
		return this.majorList;
	}

	public void decode(JSONObject json) {
		if(json != null) {
			super.decode(json);
			this.sch_id = json.getString("sch_id");
			JSONArray jsonArray = json.getJSONArray("recommond_major_list");
			if(jsonArray != null) {
				this.recommondMajorList.clear();

				int i;
				for(i = 0; i < jsonArray.size(); ++i) {
					SchOpenMajorModel$MajorListEntity majorEntity = new SchOpenMajorModel$MajorListEntity(this.openMajorModel);
					majorEntity.decode(jsonArray.getJSONObject(i));
					this.recommondMajorList.add(majorEntity);
				}
			}

				// Here major_list holds categories, not single majors; the majors sit one level
				// down, in each category's own major_list.
				jsonArray = json.getJSONArray("major_list");
				if(jsonArray != null) {
					this.majorList.clear();

					for(int i = 0; i < jsonArray.size(); ++i) {
						SchOpenMajorModel$MajorCategoryEntity categoryEntity = new SchOpenMajorModel$MajorCategoryEntity(this.openMajorModel);
						categoryEntity.decode(jsonArray.getJSONObject(i));
						this.majorList.add(categoryEntity);
					}
				}
		}

	}

	public void release() {
		super.release();
		this.recommondMajorList.clear();
		this.majorList.clear();
	}
}
