/*
 * Turns the schools loaded by SchoolDataSource into list rows without copying them, so the row
 * count grows as loadSchools appends pages and the list shows them once notified. Each row,
 * recycled or inflated, shows the name, the 985 and 211 tags only when the school has them,
 * location with type and the rank through format strings, and the logo loaded by Glide.
 */
package com.quametra.module.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quametra.R;
import com.quametra.module.school.base.SchoolDataSource;
import com.quametra.module.select.model.SelectSchModel;

/**
 * Rows of the school list: logo, name, 985/211 tags, location and type, rank; read from the
 * SchoolDataSource as it loads.
 */
public class SchoolListAdapter extends BaseAdapter {
    private final Context context;
    private final SchoolDataSource dataSource;

    public SchoolListAdapter(Context context, SchoolDataSource dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    @Override
    public int getCount() {
        // Counts the schools loaded so far, not the total that match the filters.
        return dataSource.getCount();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sch_list, parent, false);
        SelectSchModel.SchListEntity school = dataSource.getItem(position);
        ((TextView) row.findViewById(R.id.tv_sch_name)).setText(school.getSchName());
        // GONE rather than INVISIBLE so a missing tag takes no room; both tags are set on every
        // bind because a recycled row keeps the previous school's visibility.
        row.findViewById(R.id.tv_sch_985).setVisibility(school.isIs985() ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.tv_sch_211).setVisibility(school.isIs211() ? View.VISIBLE : View.GONE);
        ((TextView) row.findViewById(R.id.tv_sch_loc)).setText(
                context.getString(R.string.sch_list_loc_type, school.getSchLoc(), school.getSchType()));
        ((TextView) row.findViewById(R.id.tv_sch_rank)).setText(
                context.getString(R.string.sch_list_rank, school.getSchRank()));
        // Glide loads into the recycled ImageView, so the row shows this school's logo and not the
        // one it showed before.
        Glide.with(context).load(school.getSchLogo()).into((ImageView) row.findViewById(R.id.iv_sch_logo));
        return row;
    }
}
