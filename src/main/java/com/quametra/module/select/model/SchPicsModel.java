/*
 * Decodes a set of school pictures: total count, school id, a start value and the pictures as
 * PicModel items. The list is created on the first decode that carries pic_list and is set to null
 * by release. getPics can therefore return null before that decode or after release.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 学校照片
 */
public class SchPicsModel extends BaseModel {
    private int totalCnt;
    private String schId;
    private int start;
    private List pics;

    public List getPics() {
        return pics;
    }

    public void setPics(List pics) {
        this.pics = pics;
    }

    @Override
    public void decode(JSONObject json) {
        if (json != null) {
            totalCnt = json.getIntValue("total_count");
            schId = json.getString("sch_id");
            start = json.getIntValue("start");
            JSONArray picsJSON = json.getJSONArray("pic_list");
            if (picsJSON != null) {
                // Recreates the list after release has nulled it. A list given through setPics is
                // cleared and refilled instead of replaced.
                if (pics == null) {
                    pics = new ArrayList();
                }
                pics.clear();
                for (int i = 0; i < picsJSON.size(); i++) {
                    PicModel pic = new PicModel();
                    pic.decode(picsJSON.getJSONObject(i));
                    pics.add(pic);
                }
            }
        }
    }

    @Override
    public void release() {
        if (pics != null) {
            pics.clear();
            pics = null;
        }
    }
}
