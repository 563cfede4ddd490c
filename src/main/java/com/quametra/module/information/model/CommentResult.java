/*
 * Wraps one comment page reply.
 */
package com.quametra.module.information.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

/**
 * The answer to a comment page request.
 */
public class CommentResult extends BaseModel {
    private CommentListModel data;

    @Override
    public void decode(JSONObject json) {
        // A new page is made even for null json, so getData never returns null after decode.
        data = new CommentListModel();
        data.decode(json);
    }

    public CommentListModel getData() {
        return data;
    }
}
