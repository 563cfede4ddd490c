package com.quametra.module.home_v6.accecesch.listener;

/**
 * Asked to load the recommendation list again from its start.
 */
public interface ReloadListener {

    void onReload();
}
