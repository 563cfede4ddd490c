package com.quametra.module.information.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

/**
 * A comment on an article: its author, text and time (seconds), and the user it replies to, if
 * any. The article page reads its fields by their getter names.
 */
public class ArticleCommentModel extends BaseModel {
    private String id;
    private String uid;
    private String username;
    private String content;
    private String replyUid;
    private String replyUsername;
    private long time;

    @Override
    public void decode(JSONObject json) {
        if (json != null) {
            id = json.getString("comment_id");
            uid = json.getString("uid");
            username = json.getString("username");
            content = json.getString("content");
            replyUid = json.getString("reply_uid");
            replyUsername = json.getString("reply_username");
            time = json.getLongValue("time");
        }
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public String getReplyUid() {
        return replyUid;
    }

    public String getReplyUsername() {
        return replyUsername;
    }

    public long getTime() {
        return time;
    }
}
