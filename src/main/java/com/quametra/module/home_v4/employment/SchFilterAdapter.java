/*
 * Builds the region list once, at construction. The select_sch_all label sits at index 0, followed
 * by the provinces in the resource array's order, so a province at array index 3 appears at list
 * index 4.
 */
package com.quametra.module.home_v4.employment;

import android.content.Context;

import com.quametra.R;
import com.quametra.widgets.select.SelectAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The regions schools can be filtered by: "all" first, then the provinces.
 */
public class SchFilterAdapter extends SelectAdapter {

    public SchFilterAdapter(Context context) {
        super(context, regions(context));
    }

    private static List<String> regions(Context context) {
        List<String> regions = new ArrayList<>();
        regions.add(context.getString(R.string.select_sch_all));
        regions.addAll(Arrays.asList(context.getResources().getStringArray(R.array.module_province_names)));
        return regions;
    }
}
