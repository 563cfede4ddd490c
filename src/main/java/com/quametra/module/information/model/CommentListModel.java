/*
 * Decodes one page of comments, each item through ArticleCommentModel.
 */
package com.quametra.module.information.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an article's comments, and whether more follow.
 */
public class CommentListModel extends BaseModel {
    /**
     * decode appends to this list and never clears it, so each model should be decoded once.
     */
    private final List<ArticleCommentModel> comments = new ArrayList<>();
    private boolean more;

    @Override
    public void decode(JSONObject data) {
        if (data != null) {
            // Only a has_next of exactly 1 means more pages; 0, a missing key or any other number
            // ends paging.
            more = data.getIntValue("has_next") == 1;
            JSONArray list = data.getJSONArray("comment_list");
            // A missing comment_list leaves the page empty.
            for (int i = 0; list != null && i < list.size(); i++) {
                ArticleCommentModel comment = new ArticleCommentModel();
                comment.decode(list.getJSONObject(i));
                comments.add(comment);
            }
        }
    }

    public boolean hasMore() {
        return more;
    }

    public List<ArticleCommentModel> getComments() {
        return comments;
    }
}
