/*
 * Decodes one article from JSON with fastjson, filling defaults for missing keys.
 */
package com.quametra.module.information.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * An article: title, publishing time (seconds), HTML content, its page and share addresses, the
 * schools and tags it concerns, and how the page may act on it (op_info).
 */
public class ArticleModel extends BaseModel {
    private String title;
    private long pushTime;
    private String content;
    private String url;
    private String shareUrl;
    /**
     * Both lists start empty and are only ever replaced by the result of strings(), so neither
     * getter ever returns null.
     */
    private List<String> schools = new ArrayList<>();
    private List<String> tags = new ArrayList<>();
    private int opInfo;

    @Override
    public void decode(JSONObject json) {
        if (json != null) {
            title = json.getString("title");
            // getLongValue and getIntValue give 0 for a missing key, so a missing time reads as 0
            // seconds and a missing op_info as 0.
            pushTime = json.getLongValue("push_time");
            content = json.getString("content");
            url = json.getString("url");
            shareUrl = json.getString("share_url");
            schools = strings(json.getJSONArray("schools"));
            tags = strings(json.getJSONArray("tags"));
            opInfo = json.getIntValue("op_info");
        }
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        // A missing array gives an empty list. Elements that are not strings are turned into their
        // text: 985 becomes "985".
        for (int i = 0; array != null && i < array.size(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    public String getTitle() {
        return title;
    }

    public long getPushTime() {
        return pushTime;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<String> getSchools() {
        // The stored list itself is returned, so changes made by callers show in this model.
        return schools;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getOpInfo() {
        return opInfo;
    }
}
