package com.quametra.module.home_v4.rankinglist;

import android.content.Context;

import com.quametra.R;
import com.quametra.widgets.select.SelectAdapter;

import java.util.Arrays;

/**
 * The kinds of school ranking (rank_sch_type). Each diploma starts on the first kind.
 */
public class TypeAdapter extends SelectAdapter {

    public TypeAdapter(Context context) {
        super(context, Arrays.asList(context.getResources().getStringArray(R.array.rank_sch_type)));
    }

    public void setDiploma(String diploma) {
        setSelectedIndex(0);
    }
}
