/*
 * Holds the article that an article detail reply carries.
 */
package com.quametra.module.information.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

/**
 * The answer to an article detail request: the article.
 */
public class ArticleDetailResult extends BaseModel {
    private ArticleModel article;

    @Override
    public void decode(JSONObject data) {
        // When data is null or has no "article" object, article stays null, so callers must check
        // getArticle.
        if (data != null && data.getJSONObject("article") != null) {
            article = new ArticleModel();
            article.decode(data.getJSONObject("article"));
        }
    }

    public ArticleModel getArticle() {
        return article;
    }
}
