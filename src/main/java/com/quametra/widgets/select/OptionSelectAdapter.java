package com.quametra.widgets.select;

import android.content.Context;

import java.util.List;

/**
 * The options of a filter tab; select marks the chosen one.
 */
public class OptionSelectAdapter extends SelectAdapter {

    public OptionSelectAdapter(Context context, List<String> items) {
        super(context, items);
    }

    public void select(int position) {
        setSelectedIndex(position);
    }
}
