package com.quametra.module.information;

/**
 * Told by the CommentDialog of the text to send: a comment (type 1) or a reply (type 2).
 */
public interface ArticleActionListener {
    void onSendComment(int replyType, String content);
}
