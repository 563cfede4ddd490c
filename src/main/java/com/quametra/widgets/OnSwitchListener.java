package com.quametra.widgets;

/**
 * Told by a switching view of the index of the page it now shows.
 */
public interface OnSwitchListener {
    void onSwitch(int index);
}
