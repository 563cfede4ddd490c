/*
 * Holds one picture's name, category, full URL and thumbnail URL, copied from snake_case JSON
 * keys. A null object leaves every field unchanged.
 */
package com.quametra.module.select.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

public class PicModel extends BaseModel {

    private String picCate;
    private String picName;
    private String picUrl;
    private String thumbUrl;

    public String getPicName() {
        return picName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    @Override
    public void decode(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // Absent keys become null through getString, so callers of the getters must handle null
        // names and URLs.
        picName = jsonObject.getString("pic_name");
        picCate = jsonObject.getString("pic_cate");
        picUrl = jsonObject.getString("pic_url");
        thumbUrl = jsonObject.getString("thumb_url");
    }
}
