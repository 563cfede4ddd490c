/*
 * Shows batch names as tags built by FilterTagViews and keeps at most one picked position, with -1
 * meaning none. Each tap toggles that row and redraws the grid. The optional BatchSelectListener
 * hears only when a row becomes picked, so clearing a pick is silent and callers read
 * getSelectedPosition to notice it.
 */
package com.quametra.module.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A grid of batch names of which one at most is picked; a tap on the picked one clears it.
 */
public class BatchAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is a raw type, but getView casts each element to String, so every element must be a
     * String.
     */
    private final ArrayList names;
    private int selectedPosition = -1;
    private BatchSelectListener listener;

    public BatchAdapter(Context context, ArrayList names) {
        this.context = context;
        this.names = names;
    }

    public void setOnBatchSelectListener(BatchSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the pick without telling the listener.
     */
    public void resetSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /** The picked position, -1 for none. */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view = FilterTagViews.tag(context, convertView, (String) names.get(position),
                position == selectedPosition);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picked row 2 again sets -1. Tapping row 4 while row 2 is picked
                // moves the pick straight to 4.
                selectedPosition = selectedPosition == position ? -1 : position;
                notifyDataSetChanged();
                if (listener != null && selectedPosition != -1) {
                    listener.onBatchSelected(position);
                }
            }
        });
        return view;
    }
}
