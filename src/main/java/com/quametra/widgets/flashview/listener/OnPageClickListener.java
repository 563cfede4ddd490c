package com.quametra.widgets.flashview.listener;

/**
 * Told which image of a FlashView was tapped (its index in the list the view was given).
 */
public interface OnPageClickListener {
    void onPageClick(int position);
}
