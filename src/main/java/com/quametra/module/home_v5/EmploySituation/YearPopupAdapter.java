package com.quametra.module.home_v5.EmploySituation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quametra.R;

/**
 * The years of the year popup, from a comma separated list; the shown year is selected. Each row
 * carries its year as tag and tells the listener when tapped.
 */
public class YearPopupAdapter extends BaseAdapter {
    private final Context context;
    private final String[] years;
    private String year;
    private final View.OnClickListener listener;

    public YearPopupAdapter(Context context, String years, String year, View.OnClickListener listener) {
        this.context = context;
        this.years = TextUtils.isEmpty(years) ? new String[0] : years.split(",");
        this.year = year;
        this.listener = listener;
    }

    public void setYear(String year) {
        this.year = year;
        notifyDataSetChanged();
    }

    /**
     * A year row was tapped: closes the popup and, for another year than the selected one, selects
     * it and shows it on the label. Gives that year, or null when the selected one was tapped.
     */
    String pickYear(View row, PopupWindow popup, TextView label) {
        String picked = (String) row.getTag();
        popup.dismiss();
        if (picked.equals(year)) {
            return null;
        }
        label.setText(picked);
        setYear(picked);
        return picked;
    }

    @Override
    public int getCount() {
        return years.length;
    }

    @Override
    public String getItem(int position) {
        return years[position];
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
        text.setTag(getItem(position));
        text.setSelected(getItem(position).equals(year));
        text.setOnClickListener(listener);
        return text;
    }
}
