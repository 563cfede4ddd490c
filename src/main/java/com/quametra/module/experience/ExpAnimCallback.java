package com.quametra.module.experience;

/**
 * Told by a score chart when the "you" marker starts to grow and when the chart's animation ends.
 */
public interface ExpAnimCallback {
    void onMarkerAnimationStart();

    void onAnimationComplete();
}
