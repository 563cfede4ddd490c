/*
 * Sends three kinds of article requests and turns each reply into a model. Each method builds its
 * parameter map, sends it, decodes the reply's data into a new model and hands that model to the
 * callback. On error only the code reaches the callback and the message is dropped. No state is
 * kept between calls, so requests may overlap, and replies arrive in whatever order the server
 * answers.
 */
package com.quametra.module.information;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module.information.callback.ArticleDetailCallback;
import com.quametra.module.information.callback.CommentListCallback;
import com.quametra.module.information.callback.CommentSubmitCallback;
import com.quametra.module.information.model.ArticleCommentModel;
import com.quametra.module.information.model.ArticleDetailResult;
import com.quametra.module.information.model.CommentResult;
import com.quametra.network.Reply;
import com.quametra.network.Requests;

import java.util.HashMap;
import java.util.Map;

/**
 * Articles on the server: an article's detail, its comments page by page, and new comments.
 */
public class InformationManager {
    private static final String DETAIL_URL = ApiConfig.baseUrl + "/gw/article/get_article_detail";
    private static final String COMMENTS_URL = ApiConfig.baseUrl + "/gw/article/get_comment_list";
    private static final String ADD_COMMENT_URL = ApiConfig.baseUrl + "/gw/article/add_comment";
    /**
     * Fixed for every page request, so page n covers comments 10(n−1)+1 to 10n: page 2 holds the
     * 11th to 20th.
     */
    private static final int COMMENT_PAGE_SIZE = 10;

    public void loadArticleDetail(String articleId, final ArticleDetailCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", articleId);
        // Only the article's id is sent; the reply's data object is expected to hold it under
        // "article".
        Requests.get(DETAIL_URL, params, new Reply() {
            @Override
            public void onData(JSONObject data) {
                ArticleDetailResult result = new ArticleDetailResult();
                result.decode(data);
                callback.onArticleDetailLoaded(result);
            }

            @Override
            public void onError(int code, String message) {
                callback.onArticleDetailFailed(code);
            }
        });
    }

    /** The page (from 1) of the article's comments, newest first. */
    public void loadCommentList(String articleId, int page, final CommentListCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", articleId);
        // Each page is asked for on its own, so a caller that joins pages must keep its own page
        // counter and stop when hasMore is false.
        params.put("page", page);
        params.put("page_size", COMMENT_PAGE_SIZE);
        Requests.get(COMMENTS_URL, params, new Reply() {
            @Override
            public void onData(JSONObject data) {
                CommentResult result = new CommentResult();
                result.decode(data);
                callback.onCommentsLoaded(result);
            }

            @Override
            public void onError(int code, String message) {
                callback.onCommentsFailed(code);
            }
        });
    }

    /** A comment by the logged-in user, replying to replyToUid's when that is not empty. */
    public void submitComment(String articleId, String userId, String content, String replyToUid,
                              final CommentSubmitCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", articleId);
        params.put("user_id", userId);
        params.put("content", content);
        // The key is always sent, holding whatever the caller passed; a plain comment passes an
        // empty value.
        params.put("reply_uid", replyToUid);
        // The only write of the three, so it is posted rather than fetched.
        Requests.post(ADD_COMMENT_URL, params, new Reply() {
            @Override
            public void onData(JSONObject data) {
                ArticleCommentModel comment = new ArticleCommentModel();
                // The reply data is decoded as the stored comment itself, so the caller gets the
                // server's id and time for it.
                comment.decode(data);
                callback.onCommentSubmitted(comment);
            }

            @Override
            public void onError(int code, String message) {
                callback.onCommentSubmitFailed(code);
            }
        });
    }
}
