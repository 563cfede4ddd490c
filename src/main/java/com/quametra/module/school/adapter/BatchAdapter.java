/*
 * Lists batch keys for a drop-down, showing each by the name BatchLoader maps it to, or the raw
 * key when no name is known. The row at selectedPosition is drawn selected; it starts at 0, so the
 * first batch is marked until the caller sets another and refreshes the list.
 */
package com.quametra.module.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.utils.BatchLoader;

import java.util.List;

/**
 * The batches a school admits in (keys, shown by name), the chosen one marked.
 */
public class BatchAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> batches;
    private int selectedPosition;

    public BatchAdapter(Context context, List<String> batches) {
        this.context = context;
        this.batches = batches;
        // Initializes the shared BatchLoader with this context so the name lookups in getView have
        // what they need.
        BatchLoader.getInstance().init(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return batches.size();
    }

    @Override
    public Object getItem(int position) {
        return batches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sch_popup_option, parent, false));
        String name = BatchLoader.getInstance().getBatchName(batches.get(position));
        text.setText(name != null ? name : batches.get(position));
        // Set on every bind because a recycled row keeps the selected state of the batch it showed
        // before.
        text.setSelected(position == selectedPosition);
        return text;
    }
}
