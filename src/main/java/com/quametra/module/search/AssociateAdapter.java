/*
 * Backs the suggestion popup's list with keyword strings, one simple_list_item_1 text row each.
 * setItems swaps the whole list and tells the attached list to redraw.
 */
package com.quametra.module.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of the suggestion popup: one keyword each.
 */
public class AssociateAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<String> items = new ArrayList<>();

    public AssociateAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<String> items) {
        // The given list is kept as is, not copied. A null list would make getCount throw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused unchanged, because every row is the same single TextView. Only
        // its text is set.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(items.get(position));
        return view;
    }
}
