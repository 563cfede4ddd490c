/*
 * Keeps every chosen filter in one map and shows either the option list (tabs 0-2) or the radio
 * groups (tab 3) for the tab that selectTab opens. A list tap stores the picked text and the
 * confirm button stores each group's code. Both close the panel before telling the listener, so
 * onCategoryReset arrives ahead of the choice. Reopening a tab reads the map back to mark the
 * current choices.
 */
package com.quametra.widgets.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.module.school.adapter.PopupListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The filter panel of the school list, dropped over the list below its four tabs: the area, major
 * and school type lists (tabs 0-2, "不限" first for no filter) and the other filters (tab 3:
 * diploma, school level, gender, master and abroad ratio, then a confirm button). Tapping beside
 * it closes it.
 */
public class SelectSchCategoryView extends FrameLayout {
    /** onCategoryReset's category when the panel closes. */
    public static final int CATEGORY_CLOSED = 8;
    /** The filter keys of tab 3's groups, in their order, and their option names and codes. */
    private static final String[] FILTER_KEYS = {"diploma_filter", "sch_level_filter", "gender_level",
            "master_ratio", "abroad_ratio"};
    private static final int[] FILTER_NAMES = {R.array.sch_filter_diploma_names, R.array.sch_filter_level_names,
            R.array.sch_filter_gender_names, R.array.sch_filter_master_names, R.array.sch_filter_abroad_names};
    private static final int[] FILTER_CODES = {R.array.sch_filter_diploma_codes, R.array.sch_filter_level_codes,
            R.array.sch_filter_gender_codes, R.array.sch_filter_master_codes, R.array.sch_filter_abroad_codes};
    /** The filter keys of tabs 0-2. */
    private static final String[] LIST_KEYS = {"province_filter", "major", "sch_type_filter"};

    /**
     * Maps a filter key to its value: the option text for tabs 0-2, a code from FILTER_CODES for
     * tab 3, and "" for no filter. setFilter may add any key.
     */
    private final Map<String, String> filters = new HashMap<>();
    private final ListView optionList;
    private final PopupListAdapter optionAdapter;
    private final LinearLayout filterPanel;
    private final RadioGroup[] filterGroups = new RadioGroup[FILTER_KEYS.length];
    private CategoryListener listener;
    /**
     * Stays -1 until selectTab first runs; a list tap uses it to index LIST_KEYS.
     */
    private int tab = -1;

    public SelectSchCategoryView(Context context) {
        this(context, null);
    }

    public SelectSchCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_select_sch_category, this, true);
        setVisibility(GONE);
        findViewById(R.id.v_category_backdrop).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        optionList = (ListView) findViewById(R.id.lv_category_options);
        optionAdapter = new PopupListAdapter(context, new ArrayList<String>());
        optionList.setAdapter(optionAdapter);
        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the no-filter entry, stored and reported as "". Any other row stores
                // its own text, such as a province name.
                String value = position == 0 ? "" : (String) optionAdapter.getItem(position);
                int category = tab;
                filters.put(LIST_KEYS[category], value);
                // Closing first means the listener hears onCategoryReset before
                // onCategorySelected.
                close();
                if (listener != null) {
                    listener.onCategorySelected(category, value);
                }
            }
        });
        filterPanel = (LinearLayout) findViewById(R.id.ll_category_filters);
        String[] titles = getResources().getStringArray(R.array.sch_filter_titles);
        for (int i = 0; i < FILTER_KEYS.length; i++) {
            TextView title = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.item_sch_filter_title, filterPanel, false);
            title.setText(titles[i]);
            // Each title and each group goes in before the panel's last child, so the groups keep
            // their order above whatever ends the inflated layout.
            filterPanel.addView(title, filterPanel.getChildCount() - 1);
            filterGroups[i] = new RadioGroup(context);
            filterGroups[i].setOrientation(LinearLayout.HORIZONTAL);
            String[] names = getResources().getStringArray(FILTER_NAMES[i]);
            for (int j = 0; j < names.length; j++) {
                RadioButton option = (RadioButton) LayoutInflater.from(context)
                        .inflate(R.layout.item_sch_filter_option, filterGroups[i], false);
                // RadioGroup checks buttons by id, and both selectTab and the confirm handler find
                // buttons that way, so each inflated button gets a fresh id.
                option.setId(generateViewId());
                option.setText(names[j]);
                filterGroups[i].addView(option);
            }
            filterPanel.addView(filterGroups[i], filterPanel.getChildCount() - 1);
        }
        findViewById(R.id.tv_category_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] values = new String[FILTER_KEYS.length];
                for (int i = 0; i < FILTER_KEYS.length; i++) {
                    String[] codes = getResources().getStringArray(FILTER_CODES[i]);
                    RadioGroup group = filterGroups[i];
                    // The checked button's position in its group indexes the codes array, so the
                    // names and codes arrays must line up. With the third button checked, checked
                    // is 2 and codes[2] is stored.
                    int checked = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
                    // Position 0 (the first option) and a lookup that finds no child (-1) both
                    // give "".
                    values[i] = checked > 0 ? codes[checked] : "";
                    filters.put(FILTER_KEYS[i], values[i]);
                }
                close();
                if (listener != null) {
                    listener.onDiplomaFilterChanged(values[0], values[1], values[2], values[3], values[4]);
                }
            }
        });
    }

    public void setCategoryListener(CategoryListener listener) {
        this.listener = listener;
    }

    /** Marks a filter the list starts with (key as the list's request sends it). */
    public void setFilter(String key, String value) {
        // Pass the form the panel stores (option text for list keys, a code for tab 3's keys), or
        // the tab cannot mark it when it opens.
        filters.put(key, value);
    }

    /** Opens the panel on tab 0-3, or closes it when that tab is open already. */
    public void selectTab(int index) {
        // Tapping the tab that is already open closes the panel.
        if (getVisibility() == VISIBLE && tab == index) {
            close();
            return;
        }
        tab = index;
        if (index < LIST_KEYS.length) {
            List<String> options = new ArrayList<>();
            options.add(getContext().getString(R.string.select_not_need));
            int[] arrays = {R.array.all_province, R.array.select_sch_major_cates, R.array.sch_type};
            options.addAll(Arrays.asList(getResources().getStringArray(arrays[index])));
            optionAdapter.setData(options);
            String chosen = filters.get(LIST_KEYS[index]);
            // Null or "" marks row 0. Any other text marks its own row, and indexOf gives -1 when
            // the text is not among the options.
            optionAdapter.setSelectedPosition(chosen == null || chosen.isEmpty() ? 0 : options.indexOf(chosen));
        } else {
            // Each open resets every group from the stored codes, so picks that were left
            // unconfirmed last time are dropped.
            for (int i = 0; i < FILTER_KEYS.length; i++) {
                List<String> codes = Arrays.asList(getResources().getStringArray(FILTER_CODES[i]));
                // A missing or unknown code makes indexOf return -1, which max turns into the
                // first button.
                int checked = Math.max(0, codes.indexOf(filters.get(FILTER_KEYS[i])));
                filterGroups[i].check(filterGroups[i].getChildAt(checked).getId());
            }
        }
        // Index 3 or higher shows the radio groups instead of the list.
        optionList.setVisibility(index < LIST_KEYS.length ? VISIBLE : GONE);
        filterPanel.setVisibility(index < LIST_KEYS.length ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    private void close() {
        // Runs on a backdrop tap, a list pick, a confirm, or a tap on the open tab; the listener
        // gets CATEGORY_CLOSED each time.
        setVisibility(GONE);
        if (listener != null) {
            listener.onCategoryReset(CATEGORY_CLOSED);
        }
    }
}
