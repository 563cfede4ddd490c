package com.quametra.module.information.callback;

import com.quametra.module.information.model.CommentResult;

/**
 * Told by the InformationManager of a page of comments, or of the error code.
 */
public interface CommentListCallback {
    void onCommentsLoaded(CommentResult result);

    void onCommentsFailed(int errorCode);
}
