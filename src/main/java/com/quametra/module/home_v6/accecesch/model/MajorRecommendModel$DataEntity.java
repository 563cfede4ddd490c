/*
 * Decodes the data block of a major recommendation: school identity fields, a total count, the
 * selected course ids and a list of MajorModel entries. Each entry is decoded from one element of
 * major_list.
 */
package com.quametra.module.home_v6.accecesch.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MajorRecommendModel$DataEntity extends BaseModel {
		private String schId;
		@SuppressWarnings("unused")
		private String schName;
		@SuppressWarnings("unused")
		private String cityView;
		private int totalCount;
		private List<Integer> selectCourse = new ArrayList<>();
		private List<MajorModel> majorModelList = new ArrayList<>();
		public List<MajorModel> getMajorModelList() {
			return majorModelList;
		}
		public int getTotalCount() {
			return totalCount;
		}
		@Override
		public void decode(JSONObject data) {
			if(data == null) return;
			super.decode(data);
			schId = data.getString("sch_id");
			schName = data.getString("sch_name");
			cityView = data.getString("city_view");
			totalCount = data.getIntValue("total_count");
			JSONArray courseArray = data.getJSONArray("select_course");
			// An empty or missing select_course array keeps the ids from the previous decode; only
			// a non-empty array replaces them.
			if(courseArray != null && !courseArray.isEmpty()){
				selectCourse.clear();
				for(int i=0; i<courseArray.size(); i++){
					selectCourse.add((Integer)courseArray.get(i));
				}
			}
			
			JSONArray dataArray =  data.getJSONArray("major_list");
			if(dataArray != null){
				majorModelList.clear();
				for(int i=0; i<dataArray.size(); i++){
					MajorModel model = new MajorModel();
					// A null element makes MajorModel.decode return at once, so a model with
					// default fields is still added, keeping list index i aligned with array index
					// i.
					model.decode(dataArray.getJSONObject(i));
					majorModelList.add(model);
				}
			}
		}
		@Override
		public void release() {
			majorModelList.clear();
		}
	}
