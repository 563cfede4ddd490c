/*
 * Decodes a second-level category: a count, a name and a list of majors built as
 * MajorModel$MajorListEntity leaves. The tree runs MajorModel, data entity, category, second-level
 * category, then major, and the root model is passed as owner at every level.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MajorModel$MajorSecondCateListEntity extends BaseModel {
    final MajorModel owner;
    private int major_count;
    private String major_second_cate;
    private List major_list = new ArrayList();

    public MajorModel$MajorSecondCateListEntity(MajorModel majormodel) {
        super();
        owner = majormodel;
    }

    public String getMajorSecondCate() {
        return major_second_cate;
    }

    public List getMajorList() {
        return major_list;
    }

    @Override
    public void decode(JSONObject jsonobject)
    {
        if (jsonobject == null)
            return;

        // major_count is read from the JSON, not counted from major_list, so the two can differ. A
        // missing key gives 0.
        major_count = jsonobject.getIntValue("major_count");
        major_second_cate = jsonobject.getString("major_second_cate");
        JSONArray major_listArray = jsonobject.getJSONArray("major_list");
        if (major_listArray == null) {
            return;
        }

        major_list.clear();

        for (int i = 0; i < major_listArray.size(); i++){
            JSONObject jsonObject = major_listArray.getJSONObject(i);
            MajorModel$MajorListEntity entity = new MajorModel$MajorListEntity(owner);
            entity.decode(jsonObject);
            major_list.add(entity);
        }
    }

    @Override
    public void release() {
        major_list.clear();
    }
}
