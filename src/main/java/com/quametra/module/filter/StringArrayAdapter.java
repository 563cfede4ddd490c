package com.quametra.module.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of texts any number of which may be picked; a tap toggles one.
 */
public class StringArrayAdapter extends BaseAdapter {
    private final Context context;
    private final String[] items;
    private final boolean[] selected;

    public StringArrayAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items == null ? new String[0] : items;
        this.selected = new boolean[this.items.length];
    }

    public void clearSelection() {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        notifyDataSetChanged();
    }

    /** The picked texts in grid order, in a new list the caller may add to. */
    public List getSelectedItems() {
        List list = new ArrayList();
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) {
                list.add(items[i]);
            }
        }
        return list;
    }

    /** The picked texts, the values the search sends. */
    public List getSelectedValues() {
        return getSelectedItems();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view = FilterTagViews.tag(context, convertView, items[position], selected[position]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected[position] = !selected[position];
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
