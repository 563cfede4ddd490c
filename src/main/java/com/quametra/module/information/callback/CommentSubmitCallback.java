package com.quametra.module.information.callback;

import com.quametra.module.information.model.ArticleCommentModel;

/**
 * Told by the InformationManager of the comment the server kept, or of the error code.
 */
public interface CommentSubmitCallback {
    void onCommentSubmitted(ArticleCommentModel result);

    void onCommentSubmitFailed(int errorCode);
}
