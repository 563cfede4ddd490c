package com.quametra.global.callback;

/**
 * Marks a screen that shows the results of the searches it starts.
 */
public interface ResultCallback {
}
