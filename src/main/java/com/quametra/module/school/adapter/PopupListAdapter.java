package com.quametra.module.school.adapter;

import android.content.Context;

import com.quametra.R;
import com.quametra.widgets.select.SelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of texts to choose from in a drop-down, none chosen at first; the chosen one is marked.
 */
public class PopupListAdapter extends SelectAdapter {

    public PopupListAdapter(Context context, List<String> items) {
        super(context, items, R.layout.item_sch_popup_option, -1);
    }

    /** No list shows no rows. */
    @Override
    public void setData(List<String> items) {
        super.setData(items != null ? items : new ArrayList<String>());
    }
}
