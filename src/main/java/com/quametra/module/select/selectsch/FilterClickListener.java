package com.quametra.module.select.selectsch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quametra.module.school.base.SelectSchActivity;
import com.quametra.utils.BatchInfo;

/**
 * A tap in one of the school finder's grids: opens the school list filtered by the batch (grid
 * 0), the province (1) or the school type (2) tapped.
 */
public class FilterClickListener implements AdapterView.OnItemClickListener {
    private static final String[] KEYS = {"batch_filter", "province_filter", "sch_type_filter"};
    private final Activity activity;
    private final int grid;

    public FilterClickListener(Activity activity, int grid) {
        this.activity = activity;
        this.grid = grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString(KEYS[grid], grid == 0
                ? ((BatchInfo) ((SchSelectActivity) activity).batchNames.get(position)).getCode()
                : (String) parent.getItemAtPosition(position));
        activity.startActivity(new Intent(activity, SelectSchActivity.class).putExtra("bundle", bundle));
    }
}
