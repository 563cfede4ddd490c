/*
 * Decodes the data object of a MajorModel response into a diploma string and a list of category
 * entities. Each entity is a MajorModel$MajorCateListEntity decoded with the same MajorModel
 * owner.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MajorModel$DataEntity extends BaseModel {
    final MajorModel owner;
    private String diploma;
    private List major_cate_list = new ArrayList();

    public MajorModel$DataEntity(MajorModel majormodel) {
        super();
        owner = majormodel;
    }

    public List getMajorCateList() {
        return major_cate_list;
    }

    @Override
    public void decode(JSONObject jsonobject) {
        if (jsonobject == null)
            return;


        diploma = jsonobject.getString("diploma");
        // If major_cate_list is absent, the method returns before clearing, so the list keeps what
        // the previous decode put there. An empty array clears the list and leaves it empty.
        JSONArray major_cate_listArray = jsonobject.getJSONArray("major_cate_list");
        if (major_cate_listArray == null) {
            return;
        }


        major_cate_list.clear();
        major_cate_list.clear();
        for (int i = 0; i < major_cate_listArray.size(); i++){
            JSONObject jsonObject =  major_cate_listArray.getJSONObject(i);
            MajorModel$MajorCateListEntity entity = new MajorModel$MajorCateListEntity(owner);
            entity.decode(jsonObject);
            major_cate_list.add(entity);
        }


    }

    /**
     * Only the list is emptied; diploma keeps its last value until the next decode.
     */
    @Override
    public void release() {
        major_cate_list.clear();
    }
}
