package com.quametra.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quametra.R;

/**
 * The module screens' dialog: a title, a message or a content view of the caller's, and up to two
 * buttons. Parts left unset stay hidden.
 */
public class MaterialDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout contentView;
    private final Button positiveButton;
    private final Button negativeButton;

    public MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.module_material_dialog);
        titleView = (TextView) findViewById(R.id.tv_material_dialog_title);
        messageView = (TextView) findViewById(R.id.tv_material_dialog_message);
        contentView = (FrameLayout) findViewById(R.id.fl_material_dialog_content);
        positiveButton = (Button) findViewById(R.id.btn_material_dialog_positive);
        negativeButton = (Button) findViewById(R.id.btn_material_dialog_negative);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getText(messageId));
    }

    /** Shows the view in place of the message. */
    @Override
    public void setContentView(View view) {
        contentView.removeAllViews();
        contentView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        setButton(positiveButton, textId, listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        setButton(negativeButton, textId, listener);
    }

    private void setButton(Button button, int textId, View.OnClickListener listener) {
        button.setText(textId);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    /** The message set after a content view stays hidden behind it. */
    @Override
    public void show() {
        if (contentView.getVisibility() == View.VISIBLE) {
            messageView.setVisibility(View.GONE);
        }
        super.show();
    }
}
