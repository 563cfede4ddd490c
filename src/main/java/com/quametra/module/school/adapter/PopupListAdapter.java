package com.quametra.module.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of texts to choose from, the chosen one marked (shown in the primary colour).
 */
public class PopupListAdapter extends BaseAdapter {
    private final Context context;
    private List<String> items;
    private int selectedPosition = -1;

    public PopupListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setData(List<String> items) {
        this.items = items != null ? items : new ArrayList<String>();
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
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
        TextView text = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sch_popup_option, parent, false));
        text.setText(items.get(position));
        text.setSelected(position == selectedPosition);
        return text;
    }
}
