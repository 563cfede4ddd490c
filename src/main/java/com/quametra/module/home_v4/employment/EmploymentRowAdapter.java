package com.quametra.module.home_v4.employment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;

import java.util.List;

/**
 * Rows of the employment, ranking and recommendation lists, each drawn in item_employment_row: a
 * rank, a name, a line of detail and a value. The list is the data source's own, so a
 * notifyDataSetChanged shows what it holds now.
 */
public abstract class EmploymentRowAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final List<T> items;

    protected EmploymentRowAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_employment_row, parent, false);
        }
        bind(getItem(position), position,
                (TextView) convertView.findViewById(R.id.tv_employment_row_rank),
                (TextView) convertView.findViewById(R.id.tv_employment_row_name),
                (TextView) convertView.findViewById(R.id.tv_employment_row_info),
                (TextView) convertView.findViewById(R.id.tv_employment_row_value));
        return convertView;
    }

    /** Fills the row's four texts from the item at position. */
    protected abstract void bind(T item, int position, TextView rank, TextView name, TextView info, TextView value);
}
