package com.quametra.module.home_v4.employment;

import android.content.Context;

import com.quametra.R;
import com.quametra.widgets.select.SelectAdapter;

import java.util.Arrays;

/**
 * The major categories the employment list can be filtered by, "all categories" first.
 */
public class MajorFilterAdapter extends SelectAdapter {

    public MajorFilterAdapter(Context context) {
        super(context, Arrays.asList(context.getResources().getStringArray(R.array.employ_maj_categories)));
    }
}
