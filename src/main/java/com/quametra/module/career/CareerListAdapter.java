/*
 * Lists the careers the repository returns for the current tab index and category. Each row shows
 * the career's name, its category, the ratio for that tab with a label taken from a string array,
 * and its salary. updateData swaps in the new list and tab index together but does not call
 * notifyDataSetChanged, so the caller has to notify the adapter before the rows change.
 */
package com.quametra.module.career;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.module.home_v2.CareerRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * The careers of QueryCareerActivity: name, category, the ratio of the chosen tab and the salary.
 */
class CareerListAdapter extends BaseAdapter {
    private final Context context;
    private final CareerRepository repository;
    /**
     * This tab index chooses the ratio and its label in each row, and it is passed to the
     * repository together with the category.
     */
    private int categoryIndex;
    private List<CareerItemModel> careers = new ArrayList<>();

    CareerListAdapter(Context context, int categoryIndex, CareerRepository repository) {
        this.context = context;
        this.categoryIndex = categoryIndex;
        this.repository = repository;
    }

    /** Takes the repository's careers of the category, ordered for the tab index. */
    void updateData(int categoryIndex, String category, String careerType) {
        // The index is stored before the fetch, so getView labels the rows with the same tab that
        // selected them.
        this.categoryIndex = categoryIndex;
        careers = repository.getCareers(categoryIndex, category);
    }

    @Override
    public int getCount() {
        return careers.size();
    }

    @Override
    public Object getItem(int position) {
        return careers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_career, parent, false);
        CareerItemModel career = careers.get(position);
        ((TextView) view.findViewById(R.id.tv_career_name)).setText(career.getCareer());
        ((TextView) view.findViewById(R.id.tv_career_category)).setText(career.getCareerCategory());
        String[] labels = context.getResources().getStringArray(R.array.career_ratio_labels);
        // A tab index outside the label array, such as -1, or 5 when there are three labels, falls
        // back to the first label instead of throwing. The ratio still uses the raw index.
        String label = labels[categoryIndex >= 0 && categoryIndex < labels.length ? categoryIndex : 0];
        ((TextView) view.findViewById(R.id.tv_career_ratio)).setText(
                context.getString(R.string.career_ratio, label, career.getFormattedRatio(categoryIndex)));
        ((TextView) view.findViewById(R.id.tv_career_salary)).setText(
                context.getString(R.string.career_salary, career.getSalary()));
        return view;
    }
}
