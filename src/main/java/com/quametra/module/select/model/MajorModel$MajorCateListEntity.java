/*
 * Decodes one major category: its name and a nested list of second-level categories. Each child is
 * a MajorModel$MajorSecondCateListEntity built with the same MajorModel owner, which is passed
 * down the tree unchanged.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MajorModel$MajorCateListEntity extends BaseModel {
    final MajorModel owner;
    private String major_cate;
    private List major_second_cate_list = new ArrayList();

    public MajorModel$MajorCateListEntity(MajorModel majormodel) {
        super();
        owner = majormodel;
    }

    public String getMajorCate() {
        return major_cate;
    }

    public List getMajorSecondCateList() {
        return major_second_cate_list;
    }

    @Override
    public void decode(JSONObject jsonobject) {
        if (jsonobject == null)
            return;

        major_cate = jsonobject.getString("major_cate");
        // A missing array returns early and leaves any earlier entries in place. A present array
        // replaces the list in JSON order.
        JSONArray major_second_cate_listArray = jsonobject.getJSONArray("major_second_cate_list");
        if (major_second_cate_listArray == null) {
            return;
        }

        major_second_cate_list.clear();
        for (int i = 0; i < major_second_cate_listArray.size(); i++){
            JSONObject jsonObject = major_second_cate_listArray.getJSONObject(i);
            MajorModel$MajorSecondCateListEntity entity = new MajorModel$MajorSecondCateListEntity(owner);
            entity.decode(jsonObject);
            major_second_cate_list.add(entity);
        }
    }

    /**
     * Clears only the child list; major_cate keeps its value until the next decode overwrites it.
     */
    @Override
    public void release() {
        major_second_cate_list.clear();
    }
}
