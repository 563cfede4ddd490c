package com.quametra.module.home_v3.models;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of slots in one batch of a form: its number, how many majors each slot takes, and the slots.
 */
public class ApplicationGroupListModel extends BaseModel {
    private int zyNo;
    private int majorNo;
    private final List<ApplicationModel> zyList = new ArrayList<>();

    @Override
    public void decode(JSONObject object) {
        super.decode(object);
        zyNo = object.getIntValue("zy_no");
        majorNo = object.getIntValue("major_no");
        zyList.clear();
        JSONArray list = object.getJSONArray("zy_list");
        for (int i = 0; list != null && i < list.size(); i++) {
            ApplicationModel slot = new ApplicationModel();
            slot.decode(list.getJSONObject(i));
            zyList.add(slot);
        }
    }

    public int getZyNo() {
        return zyNo;
    }

    public int getMajorNo() {
        return majorNo;
    }

    /** The slots; the live list. */
    public List<ApplicationModel> getZyList() {
        return zyList;
    }
}
