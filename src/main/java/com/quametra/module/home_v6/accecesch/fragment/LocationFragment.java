/*
 * Filters by province name, keeping the chosen names in the param's province list.
 */
package com.quametra.module.home_v6.accecesch.fragment;

import android.os.Bundle;

import com.quametra.R;
import com.quametra.module.home_v6.accecesch.listener.SelectionListener;
import com.quametra.module.home_v6.accecesch.model.RecommendParamModel;

import java.util.Arrays;
import java.util.List;

/**
 * The filter tab of the provinces the schools are in.
 */
public class LocationFragment extends FilterFragment {

    public static LocationFragment newInstance(Bundle args, SelectionListener listener) {
        return init(new LocationFragment(), args, listener);
    }

    @Override
    protected List<String> getOptions() {
        // These are the same names LocationManager pairs with codes. The array is read on each
        // call and needs the fragment attached.
        return Arrays.asList(getResources().getStringArray(R.array.module_province_names));
    }

    @Override
    protected List<String> getSelected(RecommendParamModel param) {
        return param.getLocProvinceList();
    }
}
