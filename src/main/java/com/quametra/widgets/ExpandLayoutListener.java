package com.quametra.widgets;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;

/**
 * Takes the height of an ExpanableLinearLayout's rows from its first row once that row is laid
 * out; the expand animation moves by it.
 */
class ExpandLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ExpanableLinearLayout layout;
    private final List<View> rows;

    ExpandLayoutListener(ExpanableLinearLayout layout, List<View> rows) {
        this.layout = layout;
        this.rows = rows;
    }

    @Override
    public void onGlobalLayout() {
        int height = rows.isEmpty() ? 0 : rows.get(0).getHeight();
        if (height > 0) {
            layout.itemHeight = height;
            layout.collapsibleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
