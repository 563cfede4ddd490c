/*
 * Filters by school level, keeping the chosen names in the param's school level list.
 */
package com.quametra.module.home_v6.accecesch.fragment;

import android.os.Bundle;

import com.quametra.R;
import com.quametra.module.home_v6.accecesch.listener.SelectionListener;
import com.quametra.module.home_v6.accecesch.model.RecommendParamModel;

import java.util.Arrays;
import java.util.List;

/**
 * The filter tab of the school levels (985, 211).
 */
public class SelectFragment extends FilterFragment {

    public static SelectFragment newInstance(Bundle args, SelectionListener listener) {
        return init(new SelectFragment(), args, listener);
    }

    @Override
    protected List<String> getOptions() {
        // The array is read on each adapter call, so the fragment must be attached.
        return Arrays.asList(getResources().getStringArray(R.array.access_sch_levels));
    }

    @Override
    protected List<String> getSelected(RecommendParamModel param) {
        return param.getSchLevelList();
    }
}
