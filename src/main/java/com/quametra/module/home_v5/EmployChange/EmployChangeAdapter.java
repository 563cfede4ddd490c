/*
 * Lists the schools held by a SearchConfig as single-text rows. The list is read from the config
 * on every call, so a redraw shows whatever its latest search stored.
 */
package com.quametra.module.home_v5.EmployChange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.module.search.SchoolModel;
import com.quametra.module.search.SearchConfig;

/**
 * The schools the last school search found: name and city.
 */
public class EmployChangeAdapter extends BaseAdapter {
    private final Context context;
    private final SearchConfig searchConfig;

    public EmployChangeAdapter(Context context, SearchConfig searchConfig) {
        this.context = context;
        this.searchConfig = searchConfig;
    }

    @Override
    public int getCount() {
        // Count and items come straight from the config's school list, so they change with it.
        return searchConfig.getSchools().size();
    }

    @Override
    public SchoolModel getItem(int position) {
        return searchConfig.getSchools().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of item_select_option is used as the TextView itself; a reused row is cast the
        // same way.
        TextView text = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_select_option, parent, false));
        SchoolModel school = getItem(position);
        // The city is added after a dot only when it is not null. A school with no city shows just
        // its name, and a school in a city shows the name, a dot, then the city.
        text.setText(school.getSchLoc() == null ? school.getSchName() : school.getSchName() + " · " + school.getSchLoc());
        return text;
    }
}
