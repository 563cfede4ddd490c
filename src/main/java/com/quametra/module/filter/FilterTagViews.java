/*
 * Builds or reuses the text tag shown by the batch, score and text filter grids. A recycled view
 * that is not a TextView is replaced with a new one. Padding, gravity, text, selected state and
 * colour are all set on every call, so a reused tag never keeps a previous row's highlight.
 */
package com.quametra.module.filter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quametra.R;

/**
 * The tag a filter grid shows for one choice: its text, coloured when picked.
 */
final class FilterTagViews {
    private FilterTagViews() {
    }

    static TextView tag(Context context, View convertView, String text, boolean picked) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.margin_6);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setSelected(picked);
        view.setTextColor(context.getResources().getColor(picked ? R.color.primary_color : R.color.first_title_color));
        return view;
    }
}
