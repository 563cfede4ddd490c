package com.quametra.widgets.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;

import java.util.List;

/**
 * A list of options of which one is selected; the selected row shows marked (in the primary
 * colour). The list given is shown as it is, not copied.
 */
public class SelectAdapter extends BaseAdapter {
    private final Context context;
    private final int layout;
    private List<String> items;
    private int selectedIndex;

    public SelectAdapter(Context context, List<String> items) {
        this(context, items, R.layout.item_select_option, 0);
    }

    /**
     * @param layout        a TextView, one a row
     * @param selectedIndex the row selected first, -1 for none
     */
    protected SelectAdapter(Context context, List<String> items, int layout, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.layout = layout;
        this.selectedIndex = selectedIndex;
    }

    public void setData(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /** The name some screens call setSelectedIndex by. */
    public void setSelectedPosition(int position) {
        setSelectedIndex(position);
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
                : LayoutInflater.from(context).inflate(layout, parent, false));
        text.setText(getItem(position));
        text.setSelected(position == selectedIndex);
        return text;
    }
}
