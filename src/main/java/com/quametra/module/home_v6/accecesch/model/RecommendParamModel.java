/*
 * Holds the filter, sort and paging choices for school and major recommendation queries, plus the
 * selected positions of each filter option, as one serializable object. setBatch keeps diploma in
 * step with batch, and the difficulty getter and setter treat the difficulty list as holding a
 * single value. reset returns most choices to their start values. The list setters store the given
 * list references as they are.
 */
package com.quametra.module.home_v6.accecesch.model;

import com.quametra.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendParamModel implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String token = "";
	private int start;//分页查询起始位置
	private int count;//分页查询个数
	private String batch = "";//批次
	private String diploma = "";//学历
	private String filterType = "";//推荐类型
	private String locName = "";
	private String wl = "";//文理科
	private int score;//成绩
	private String cpResult = "";
	
	//排序相关
	private int sortPos;
	private int batchPos;
	private String schSortby = "";//排序			
	private String schOrderby = "";//降序、升序
	//查询院校
	private List<String> locProvinceList = new ArrayList<>(); //选择省份
	private List<String> locCityList = new ArrayList<String>();		//选择城市
	private List<String> schTypeList = new ArrayList<String>();		//学校类型
	private List<String> schLevelList = new ArrayList<String>();		//学校等级
	private String schGenderLevel = "";//男女比例
	private String masterLevel = "";//研究生教育
	private String schAbroadLevel = "";//出国方向
	//查询专业
	private String majorSortby = "";//排序				 
	private String majorOrderby = "";//降序、升序		
	private String majorGenderLevel = "";//男女比例
	private String majorAbroadLevel = "";//出国方向
	private String zhinengId = "";
	private List<String> majorTypeList = new ArrayList<String>();//专业类型
	private List<String> difficultLevelList = new ArrayList<String>();//专业难易程度
	
	
	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public String getBatch() {
		return batch;
	}
	public void setBatch(String batch) {
		if(batch == null) return;
		this.batch = batch;
		// While diploma is empty every batch starts with it, so diploma is derived here only once
		// setDiploma has given it a non-empty value. After that, a batch that does not start with
		// diploma sets diploma to its first two characters and drops the major type choices, e.g.
		// diploma "ab" with batch "cd1" gives diploma "cd". Such a batch must be at least two
		// characters long, or substring throws StringIndexOutOfBoundsException.
		if(!batch.startsWith(diploma)){
			diploma = batch.substring(0, 2);
			majorTypeList = new ArrayList<>();
			// Set to null here, not to the empty list that reset assigns, so readers of this field
			// must allow null.
			majorTypeSelectedPos = null;
		}
	}
	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}
	public String getSchSortby() {
		return schSortby;
	}
	public void setSchSortby(String schSortby) {
		this.schSortby = schSortby;
	}
	public String getSchOrderby() {
		return schOrderby;
	}
	public void setSchOrderby(String schOrderby) {
		this.schOrderby = schOrderby;
	}
	public List<String> getLocCityList() {
		return locCityList;
	}
	public void setLocCityList(List<String> locCityList) {
		this.locCityList = locCityList;
	}
	public List<String> getLocProvinceList() {
		return locProvinceList;
	}
	public void setLocProvinceList(List<String> locProvinceList) {
		this.locProvinceList = locProvinceList;
	}
	public List<String> getSchTypeList() {
		return schTypeList;
	}
	public void setSchTypeList(List<String> schTypeList) {
		this.schTypeList = schTypeList;
	}
	public List<String> getSchLevelList() {
		return schLevelList;
	}
	public void setSchLevelList(List<String> schLevelList) {
		this.schLevelList = schLevelList;
	}
	public List<String> getMajorTypeList() {
		return majorTypeList;
	}
	public void setMajorTypeList(List<String> majorTypeList) {
		this.majorTypeList = majorTypeList;
	}
	/**
	 *  专业难易程度
	 */
	public String getDifficultLevel() {
		// Returns the first stored level or an empty string; setDifficultLevel leaves exactly one
		// entry in the list.
		return difficultLevelList == null || difficultLevelList.isEmpty() ? "" : difficultLevelList.get(0);
	}
	public List<String> getDifficultLevelList() {
		return difficultLevelList;
	}
	public void setDifficultLevel(String difficultLevel) {
		// A value that StringUtils.isEmpty reports as empty is ignored, which keeps the previous
		// level rather than clearing it.
		if(!StringUtils.isEmpty(difficultLevel)){
			difficultLevelList.clear();
			difficultLevelList.add(difficultLevel);
		}
	}
	
	/**
	 * The selected-position lists start as null until reset assigns empty lists or a setter stores
	 * a list, so code reading them before that sees null.
	 */
	private List<Integer> majorAbordSelectedPos;//已选中专业-出国
	private List<Integer> majorGenderSelectedPos;//已选中专业-性别比
	private List<Integer> schTypeSelectedPos;//已选中院校-类型
	private List<Integer> schLevelSelectedPos;//已选中院校-等级
	private List<Integer> schMasterSelectedPos;//已选中院校-研究生
	private List<Integer> schAbordSelectedPos;//已选中院校-出国
	private List<Integer> schGenderSelectedPos;//已选中院校-性别比
	private List<Integer> majorTypeSelectedPos;//已选中专业-类型
	private List<Integer> schLocSelectedPos;//已选中院校-地区
	public List<Integer> getSchTypeSelectedPos() {
		return schTypeSelectedPos;
	}
	public void setSchTypeSelectedPos(List<Integer> schTypeSelectedPos) {
		this.schTypeSelectedPos = schTypeSelectedPos;
	}
	public List<Integer> getSchLevelSelectedPos() {
		return schLevelSelectedPos;
	}
	public void setSchLevelSelectedPos(List<Integer> schLevelSelectedPos) {
		this.schLevelSelectedPos = schLevelSelectedPos;
	}
	public int getSortPos() {
		return sortPos;
	}
	public void setSortPos(int sortPos) {
		this.sortPos = sortPos;
	}
	public String getDiploma() {
		return diploma;
	}
	public void setDiploma(String diploma) {
		this.diploma = diploma;
	}
	/**
	 * Only stored and returned here; nothing in this class changes it on its own.
	 */
	private boolean isDataChanged = false;
	
	public boolean isDataChanged() {
		return isDataChanged;
	}
	public void setDataChanged(boolean isDataChanged) {
		this.isDataChanged = isDataChanged;
	}
	/**
	 * Clears batch and batchPos but leaves diploma, so the next setBatch still compares against
	 * the old diploma.
	 */
	public void clearBatch(){
		batch = "";
		batchPos = 0;
	}
	/**
	 * Assigns new lists instead of clearing the old ones, so a list obtained from a getter before
	 * reset keeps its contents and no longer affects this object. reset does not touch batch,
	 * batchPos or isDataChanged; clearBatch resets the first two.
	 */
	public void reset(){
		token = "";
		start = 0;
		count = 0;
		diploma = "";
		filterType = "";
		locName = "";
		wl = "";
		score = 0;
		cpResult = "";
		
		schSortby = "";
		schOrderby = "";
		locProvinceList = new ArrayList<>();
		locCityList = new ArrayList<String>();
		schTypeList = new ArrayList<String>();
		schLevelList = new ArrayList<String>();
		schGenderLevel = "";
		masterLevel = "";
		schAbroadLevel = "";
		
		majorSortby = "";
		majorOrderby = "";
		majorGenderLevel = "";
		majorAbroadLevel = "";
		zhinengId = "";
		majorTypeList = new ArrayList<String>();
		difficultLevelList = new ArrayList<String>();
		
		sortPos = 0;
		schLocSelectedPos = new ArrayList<>();
		schTypeSelectedPos = new ArrayList<>();
		schLevelSelectedPos = new ArrayList<>();
		
		schMasterSelectedPos = new ArrayList<>();
		schAbordSelectedPos = new ArrayList<>();
		schGenderSelectedPos = new ArrayList<>();
		
		majorTypeSelectedPos = new ArrayList<>();
		majorAbordSelectedPos = new ArrayList<>();
		majorGenderSelectedPos = new ArrayList<>();
	}
}
