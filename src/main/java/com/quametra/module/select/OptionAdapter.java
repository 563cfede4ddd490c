/*
 * Shows a fixed array of strings in a grid, one cell per element; the item is the string itself
 * and the id is its position. getView reuses a recycled cell when one is given and only replaces
 * its text.
 */
package com.quametra.module.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;

/**
 * The cells of an option grid of the school finder: one text each.
 */
public class OptionAdapter extends BaseAdapter {
    private final Context context;
    private final String[] options;

    public OptionAdapter(Context context, String[] options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return options[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the index, which is sound because the array is set once in the
        // constructor.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires the root of item_sch_select_option to be a TextView; a recycled cell
        // keeps its view and only gets new text.
        TextView text = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sch_select_option, parent, false));
        text.setText(options[position]);
        return text;
    }
}
