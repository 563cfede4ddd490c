/*
 * Filters by major category, keeping the chosen names in the param's major type list.
 */
package com.quametra.module.home_v6.accecesch.fragment;

import android.os.Bundle;

import com.quametra.R;
import com.quametra.module.home_v6.accecesch.listener.SelectionListener;
import com.quametra.module.home_v6.accecesch.model.RecommendParamModel;

import java.util.Arrays;
import java.util.List;

/**
 * The filter tab of the major categories the schools enrol in.
 */
public class MajorFragment extends FilterFragment {

    public static MajorFragment newInstance(Bundle args, SelectionListener listener) {
        return init(new MajorFragment(), args, listener);
    }

    @Override
    protected List<String> getOptions() {
        // The array is read again on every row count and row lookup, so it only works while the
        // fragment is attached.
        return Arrays.asList(getResources().getStringArray(R.array.access_major_types));
    }

    @Override
    protected List<String> getSelected(RecommendParamModel param) {
        return param.getMajorTypeList();
    }
}
