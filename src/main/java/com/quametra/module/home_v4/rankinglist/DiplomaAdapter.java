package com.quametra.module.home_v4.rankinglist;

import android.content.Context;

import com.quametra.R;
import com.quametra.widgets.select.SelectAdapter;

import java.util.Arrays;

/**
 * The diplomas a ranking is shown for: undergraduate, then junior college.
 */
public class DiplomaAdapter extends SelectAdapter {

    public DiplomaAdapter(Context context) {
        super(context, Arrays.asList(context.getString(R.string.major_bk), context.getString(R.string.major_zk)));
    }
}
