package com.quametra.module.home_v5.EmploySituation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A major group's bar tapped on the school page: opens or closes its rows. The arrow's tag holds
 * whether the group is open, and the arrow points down while it is.
 */
class GroupToggleListener implements View.OnClickListener {
    private final ImageView arrowView;
    private final LinearLayout rowsLayout;

    GroupToggleListener(EmploySituationSchActivity activity, ImageView arrowView, LinearLayout rowsLayout) {
        this.arrowView = arrowView;
        this.rowsLayout = rowsLayout;
    }

    @Override
    public void onClick(View v) {
        boolean open = !(Boolean) arrowView.getTag();
        arrowView.setTag(open);
        arrowView.setRotation(open ? 90 : 0);
        rowsLayout.setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
