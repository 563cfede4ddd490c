package com.quametra.widgets;

/**
 * Told by a LoopSwitchView while a page snap runs (true) and when it has ended (false), so a
 * parent can hold back layout passes meanwhile.
 */
public interface DisableRequestLayoutListener {
    void onDisableRequestLayout(boolean disable);
}
