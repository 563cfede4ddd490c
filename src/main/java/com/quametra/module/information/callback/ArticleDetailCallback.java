package com.quametra.module.information.callback;

import com.quametra.module.information.model.ArticleDetailResult;

/**
 * Told by the InformationManager of an article's detail, or of the error code.
 */
public interface ArticleDetailCallback {
    void onArticleDetailLoaded(ArticleDetailResult result);

    void onArticleDetailFailed(int errorCode);
}
