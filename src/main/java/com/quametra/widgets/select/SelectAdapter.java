package com.quametra.widgets.select;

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
 * A list of options of which one is selected; the selected row shows in the primary colour.
 */
public class SelectAdapter extends BaseAdapter {
    private final Context context;
    private List<String> items;
    private int selectedIndex;

    public SelectAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = new ArrayList<>(items);
    }

    public void setData(List<String> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_select_option, parent, false));
        text.setText(getItem(position));
        text.setSelected(position == selectedIndex);
        return text;
    }
}
