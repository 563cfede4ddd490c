package com.quametra.widgets;

/**
 * Told by a RangeSeekBar of the range the user drags it to (Float values).
 */
public interface RangeChangeListener {
    void onRangeChanged(RangeSeekBar bar, Object min, Object max);
}
