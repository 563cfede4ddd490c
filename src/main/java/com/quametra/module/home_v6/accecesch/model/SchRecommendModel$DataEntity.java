/*
 * Decodes the data block of a school recommendation: totals, the three counts and a list of
 * SchoolModel entries, built one per element of sch_list.
 */
package com.quametra.module.home_v6.accecesch.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SchRecommendModel$DataEntity extends BaseModel{
	private int schTotal;
	private int majorTotal;
	private int start;
	private int chongCount;
	private int wenCount;
	private int baoCount;
	private List<SchoolModel> schList = new ArrayList<>();
	public int getSchTotal() {
		return schTotal;
	}
	public int getChongCount() {
		return chongCount;
	}
	public int getWenCount() {
		return wenCount;
	}
	public int getBaoCount() {
		return baoCount;
	}
	public List<SchoolModel> getSchList() {
		return schList;
	}
	@Override
	public void decode(JSONObject data) {
		if(data == null) return;
		super.decode(data);
		// Missing count keys read as 0 through getIntValue, and every count is overwritten on each
		// non-null decode.
		schTotal = data.getIntValue("total_sch_count");
		majorTotal = data.getIntValue("total_major_count");
		start = data.getIntValue("start");
		chongCount = data.getIntValue("chong_count");
		wenCount = data.getIntValue("wen_count");
		baoCount = data.getIntValue("bao_count");
		
		JSONArray dataArray =  data.getJSONArray("sch_list");
		if(dataArray != null){
			schList.clear();
			for(int i=0; i<dataArray.size(); i++){
				SchoolModel model = new SchoolModel();
				// A null element still yields a SchoolModel with default fields, since its decode
				// returns early.
				model.decode(dataArray.getJSONObject(i));
				schList.add(model);
			}
		}
		
	}
	@Override
	public void release() {
		// Only the school list is emptied; the counts keep their last decoded values.
		schList.clear();
	}
}
