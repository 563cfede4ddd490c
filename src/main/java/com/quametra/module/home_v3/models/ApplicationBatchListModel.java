/*
 * One batch is decoded from JSON: its two ids are read as ints, and each entry of group_list is
 * decoded into an ApplicationGroupListModel, which in turn decodes its slots.
 */
package com.quametra.module.home_v3.models;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One admission batch of a form (its id, see BatchNameUtils) with its groups of slots.
 */
public class ApplicationBatchListModel extends BaseModel {
    private int batch;
    private int batchEx;
    private final List<ApplicationGroupListModel> groupList = new ArrayList<>();

    @Override
    public void decode(JSONObject object) {
        super.decode(object);
        batch = object.getIntValue("batch");
        batchEx = object.getIntValue("batch_ex");
        // Clearing first makes a second decode replace the groups instead of appending to them.
        groupList.clear();
        JSONArray list = object.getJSONArray("group_list");
        // A missing group_list leaves the list empty, and missing ids become 0 through
        // getIntValue.
        for (int i = 0; list != null && i < list.size(); i++) {
            ApplicationGroupListModel group = new ApplicationGroupListModel();
            group.decode(list.getJSONObject(i));
            groupList.add(group);
        }
    }

    public int getBatch() {
        return batch;
    }

    public int getBatchEx() {
        return batchEx;
    }

    public List<ApplicationGroupListModel> getGroupList() {
        return groupList;
    }
}
