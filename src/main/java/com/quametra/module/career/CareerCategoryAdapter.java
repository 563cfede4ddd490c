/*
 * Feeds the category popup a list whose row 0 stands for all categories and whose later rows are
 * the career repository's categories. The categories are read again on each call, so the list
 * follows whatever the repository holds at that moment. Each row is drawn selected when its
 * category equals selectedCategory. A tap stores that category, redraws the list so the highlight
 * moves, and then hands the shown name to the CategorySelectListener.
 */
package com.quametra.module.career;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.global.AppGlobal;

import java.util.List;

/**
 * The category popup of QueryCareerActivity: "all", then the categories of the careers loaded.
 * A tap picks one and tells the listener.
 */
class CareerCategoryAdapter extends BaseAdapter {
    private final Context context;
    private final CategorySelectListener listener;
    /** The picked category; "" for all. */
    private String selectedCategory = "";

    CareerCategoryAdapter(Context context, CategorySelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    String getSelectedCategory() {
        return selectedCategory;
    }

    private List<String> categories() {
        return AppGlobal.getInstance().getCareerRepository().getCategories();
    }

    @Override
    public int getCount() {
        // One extra row is added for the leading "all" entry, so with no categories loaded the
        // popup still shows one row.
        return categories().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 maps to "", which matches the starting selectedCategory. Row 3 maps to the
        // repository's category at index 2.
        return position == 0 ? "" : categories().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.view_textview_career, parent, false));
        final String category = (String) getItem(position);
        // The listener gets the displayed name, which for row 0 is the localized "all" text rather
        // than "".
        final String name = position == 0 ? context.getString(R.string.select_sch_all) : category;
        view.setText(name);
        view.setSelected(category.equals(selectedCategory));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = category;
                notifyDataSetChanged();
                listener.onCategorySelected(name);
            }
        });
        return view;
    }
}
