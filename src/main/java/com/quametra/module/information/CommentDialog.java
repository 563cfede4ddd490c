package com.quametra.module.information;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quametra.R;

/**
 * The box for writing a comment (type 1) or a reply to a named user (type 2); send hands the text
 * to the action listener.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private final EditText input;
    private ArticleActionListener actionListener;
    private int commentType;

    public CommentDialog(Activity activity, int commentType) {
        super(activity);
        this.activity = activity;
        this.commentType = commentType;
        setContentView(R.layout.dialog_article_comment);
        input = (EditText) findViewById(R.id.et_comment_input);
        findViewById(R.id.tv_comment_send).setOnClickListener(this);
    }

    public void setActionListener(ArticleActionListener listener) {
        this.actionListener = listener;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    /** The user a reply goes to, shown as the hint; ignored for a comment. */
    public void setReplyName(String name) {
        input.setHint(commentType == 2 ? activity.getString(R.string.info_reply_hint, name)
                : activity.getString(R.string.info_comment_hint));
    }

    /** Empties the box and closes it. */
    public void reset() {
        input.setText("");
        dismiss();
    }

    @Override
    public void onClick(View v) {
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity, R.string.info_comment_empty, Toast.LENGTH_SHORT).show();
        } else if (actionListener != null) {
            actionListener.onSendComment(commentType, content);
        }
    }
}
