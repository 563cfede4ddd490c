/*
 * Decodes the data object of a school employment response into scalar fields, one StatItemEntity
 * and seven lists of child entities, all built with the same SchEmployModel owner. decode reads
 * the arrays in a fixed order and stops at the first absent array among the first six, so the
 * later lists keep their earlier contents. ent_stat_list alone is optional. release clears every
 * list and releases the stat item, which keeps its instance for reuse.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SchEmployModel$DataEntity extends BaseModel {
    final SchEmployModel owner;
    private String sch_id;
    /**
     * Created once in the constructor and never replaced, so decode and release call it without a
     * null check.
     */
    private SchEmployModel$StatItemEntity stat_item;
    private List sch_salary_year_list = new ArrayList();
    private List general_salary_year_list = new ArrayList();
    private List ind_info_list = new ArrayList();
    private List salary_major_list = new ArrayList();
    private List city_list = new ArrayList();
    private String schName;
    private String schLoc;
    private List famousClassmates = new ArrayList();// 知名校友列表
    private List entStatList = new ArrayList();

    public SchEmployModel$StatItemEntity getStatItem() {
        return stat_item;
    }

    public List getSchSalaryYearList() {
        return sch_salary_year_list;
    }

    public List getGeneralSalaryYearList() {
        return general_salary_year_list;
    }

    public List getIndInfoList() {
        return ind_info_list;
    }

    public List getSalaryMajorList() {
        return salary_major_list;
    }

    public List getCityList() {
        return city_list;
    }

    public List getFamousClassmates() {
        return famousClassmates;
    }

    public List getEntStatList() {
        return entStatList;
    }

    public String getSchLoc() {
        return schLoc;
    }

    @Override
    public void decode(JSONObject jsonobject)
    {
        if (jsonobject == null)
            return;
        sch_id = jsonobject.getString("sch_id");

        // The stat item is decoded before the chain of early returns, so it is refreshed even when
        // every array below is missing.
        stat_item.decode(jsonobject.getJSONObject("stat_item"));

        schName = jsonobject.getString("sch_name");
        schLoc = jsonobject.getString("sch_loc");
        // Each array below follows the same pattern: an absent key returns at once and skips all
        // later arrays, while a present one clears its list and refills it in order. For example,
        // a response that has sch_salary_year_list but lacks general_salary_year_list refreshes
        // only the first list. The general, industry, salary-by-major, city, alumni and enterprise
        // lists stay as they were.
        JSONArray sch_salary_year_listArray = jsonobject.getJSONArray("sch_salary_year_list");
        if (sch_salary_year_listArray == null) {
            return;
        }

        sch_salary_year_list.clear();
        for (int i = 0; i < sch_salary_year_listArray.size(); i++){
            JSONObject jsonObject = sch_salary_year_listArray.getJSONObject(i);
            SchEmployModel$SchSalaryYearListEntity entity = new SchEmployModel$SchSalaryYearListEntity(owner);
            entity.decode(jsonObject);
            sch_salary_year_list.add(entity);
        }

        JSONArray general_salary_year_listArray = jsonobject.getJSONArray("general_salary_year_list");
        if (general_salary_year_listArray == null) {
            return;
        }

        general_salary_year_list.clear();
        for (int i=0; i < general_salary_year_listArray.size(); i++) {
            JSONObject jsonObject  = general_salary_year_listArray.getJSONObject(i);
            // The general salary series uses the same entity type as the school series, because
            // both read the same year, sample, salary and flag keys.
            SchEmployModel$SchSalaryYearListEntity entity = new SchEmployModel$SchSalaryYearListEntity(owner);
            entity.decode(jsonObject);
            general_salary_year_list.add(entity);
        }

        JSONArray ind_info_listArray = jsonobject.getJSONArray("ind_info_list");
        if (ind_info_listArray == null) {
            return;
        }

        ind_info_list.clear();
        for (int i = 0; i < ind_info_listArray.size(); i++) {
            JSONObject jsonObject = ind_info_listArray.getJSONObject(i);
            SchEmployModel$IndInfoListEntity entity = new SchEmployModel$IndInfoListEntity(owner);
            entity.decode(jsonObject);
            ind_info_list.add(entity);
        }

        JSONArray salary_major_listArray = jsonobject.getJSONArray("salary_major_list");
        if (salary_major_listArray == null) {
            return;
        }

        salary_major_list.clear();
        for (int i =0 ; i < salary_major_listArray.size(); i++) {
            JSONObject jsonObject = salary_major_listArray.getJSONObject(i);
            SchEmployModel$SalaryMajorListEntity entity = new SchEmployModel$SalaryMajorListEntity(owner);
            entity.decode(jsonObject);
            salary_major_list.add(entity);
        }

        JSONArray city_listArray = jsonobject.getJSONArray("city_list");
        if (city_listArray == null) {
            return;
        }

        city_list.clear();
        for (int i = 0; i < city_listArray.size(); i++) {
            JSONObject jsonObject = city_listArray.getJSONObject(i);
            SchEmployModel$CityListEntity entity = new SchEmployModel$CityListEntity(owner);
            entity.decode(jsonObject);
            city_list.add(entity);
        }

        // Alumni are read from the sch_famous_alumnis key, which differs from the field name.
        JSONArray famousClassmatesArray = jsonobject.getJSONArray("sch_famous_alumnis");
        if (famousClassmatesArray == null) {
            return;
        }

        famousClassmates.clear();
        for (int i = 0; i < famousClassmatesArray.size(); i++) {
            JSONObject jsonObject = famousClassmatesArray.getJSONObject(i);
            SchEmployModel$FamousClassmateModel model = new SchEmployModel$FamousClassmateModel(owner);
            model.decode(jsonObject);
            famousClassmates.add(model);
        }

        // Unlike the arrays above, a missing ent_stat_list does not return. It is the last step,
        // so no later list depends on it.
        JSONArray entStatArray = jsonobject.getJSONArray("ent_stat_list");
        if (entStatArray!=null) {
            entStatList.clear();
            for (int i = 0; i < entStatArray.size(); i++) {
                JSONObject entStatJsonObject = entStatArray.getJSONObject(i);
                SchEmployModel$EntStatModel model = new SchEmployModel$EntStatModel(owner);
                model.decode(entStatJsonObject);
                entStatList.add(model);
            }
        }

    }


    /**
     * sch_id, schName and schLoc are not reset. Only the lists and the stat item's nested models
     * are released.
     */
    @Override
    public void release() {
        super.release();
        sch_salary_year_list.clear();
        general_salary_year_list.clear();
        ind_info_list.clear();
        salary_major_list.clear();
        city_list.clear();
        stat_item.release();
        famousClassmates.clear();
        entStatList.clear();
    }

    /**
     * stat_item must exist before decode runs, because decode calls it directly.
     */
    public SchEmployModel$DataEntity (SchEmployModel schemploymodel){
        super();
        owner = schemploymodel;
        stat_item  = new SchEmployModel$StatItemEntity(owner);
    }
}
