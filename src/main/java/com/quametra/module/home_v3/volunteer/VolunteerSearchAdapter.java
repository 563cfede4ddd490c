/*
 * Shows a SearchLoader's current results in a list. The results are read from the loader on every
 * call, so a notifyDataSetChanged picks up new results without any copy. The type given at
 * construction decides how each result is cast and which two texts fill a row: "sch" means
 * SchoolModelV2, and anything else means MajorModel.
 */
package com.quametra.module.home_v3.volunteer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.module.search.MajorModel;
import com.quametra.module.search.SearchLoader;
import com.quametra.module.search.v2.SchoolModelV2;

/**
 * The loader's results: schools (type "sch", name and city) or majors (name and category).
 */
public class VolunteerSearchAdapter extends BaseAdapter {
    private final Context context;
    private final SearchLoader loader;
    private final String type;

    public VolunteerSearchAdapter(Context context, SearchLoader loader, String type) {
        this.context = context;
        this.loader = loader;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Count and items both come straight from the loader's list, so they follow it as it
        // changes.
        return loader.getResults().size();
    }

    @Override
    public Object getItem(int position) {
        return loader.getResults().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated. Both texts are set on every call, so a reused row keeps
        // nothing from its previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_volunteer_search, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_search_name);
        TextView info = (TextView) convertView.findViewById(R.id.tv_search_info);
        // Every result in the loader must be of the kind the type names, because the cast depends
        // on the type string alone.
        if ("sch".equals(type)) {
            SchoolModelV2 school = (SchoolModelV2) getItem(position);
            name.setText(school.getSchName());
            info.setText(school.getSchLocation());
        } else {
            MajorModel major = (MajorModel) getItem(position);
            name.setText(major.getMajorName());
            info.setText(major.getMajorCategory());
        }
        return convertView;
    }
}
