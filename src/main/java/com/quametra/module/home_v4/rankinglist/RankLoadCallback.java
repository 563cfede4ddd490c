package com.quametra.module.home_v4.rankinglist;

/**
 * Told by the RankDataSource when a requested page of a ranking has arrived or failed.
 */
public interface RankLoadCallback {

    void onLoadSuccess();

    void onLoadError(int errorCode, String errorMessage);
}
