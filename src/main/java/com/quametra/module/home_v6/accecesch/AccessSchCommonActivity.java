/*
 * Fills the recommended school list screen from the base list activity. Its adapter reads the
 * recommend manager's schools. The activity handles clicks on both the school list and the sort
 * list, and tells them apart by the parent view. A sort pick stores its key and label in the
 * recommend parameters before the base class handles the click. A school pick opens that school's
 * detail screen with its data in a bundle.
 */
package com.quametra.module.home_v6.accecesch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.module.home_v6.accecesch.base.AccessSchListActivity;
import com.quametra.module.home_v6.accecesch.base.AccessSchListAdapter;
import com.quametra.module.home_v6.accecesch.model.SchoolModel;
import com.quametra.module.school.base.SchoolDetailActivity;

/**
 * The recommended school list: the list screen with its rows, sort options, filter tabs and rank
 * tip. A sort option sorts the list from its start; a school opens its detail.
 */
public class AccessSchCommonActivity extends AccessSchListActivity implements AdapterView.OnItemClickListener {
    /** The sort keys the server knows, paired by position with access_sch_sort_options. */
    private static final String[] SORT_KEYS = {"", "rank", "salary", "min_score"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listAdapter = new AccessSchListAdapter(this, recommendManager);
        listView.setAdapter(listAdapter);
        // Both this and the sort list below report to onItemClick, which checks which list the
        // click came from.
        listView.setOnItemClickListener(this);
        sortOptions = getResources().getStringArray(R.array.access_sch_sort_options);
        sortList.setOnItemClickListener(this);
        initFilters();
        topTipLayout = findViewById(R.id.ll_access_sch_top_tip);
        topTipText = (TextView) findViewById(R.id.tv_access_sch_top_tip);
        updateTopTip();
    }

    @Override
    public void onLoadMore() {
        // The next page starts at the number of rows already shown; after one page of 20 rows it
        // asks from 20.
        loadList(listAdapter.getCount());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes both SORT_KEYS and sortOptions. Position 0 gives the empty
        // key, and a position past the last key would throw.
        if (parent == sortList) {
            recommendParam.setSortPos(position);
            recommendParam.setSchSortby(SORT_KEYS[position]);
            sortText.setText(sortOptions[position]);
            super.onItemClick(parent, view, position, id);
            return;
        }
        // Any click not from the sort list comes from the school list, so its item is a
        // SchoolModel.
        SchoolModel school = (SchoolModel) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, SchoolDetailActivity.class);
        // The detail screen gets the school's id, name, 985/211 marks, type, logo and rank under
        // these keys.
        Bundle bundle = new Bundle();
        bundle.putString("sch_id", school.getSchId());
        bundle.putString("sch_name", school.getSchName());
        bundle.putBoolean("is_211", school.is211());
        bundle.putBoolean("is_985", school.is985());
        bundle.putString("sch_type", school.getSchType());
        bundle.putString("sch_logo", school.getSchLogo());
        bundle.putInt("sch_rank_index", school.getSchRank());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
