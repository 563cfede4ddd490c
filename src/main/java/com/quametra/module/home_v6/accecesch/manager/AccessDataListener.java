// callback of an area manager: written by the employment colleague
package com.quametra.module.home_v6.accecesch.manager;

/**
 * Told by the AccessDataManager about the chong/wen/bao counts of the recommendation.
 */
public interface AccessDataListener {

    /** The counts arrived (getChongCount, getWenCount, getBaoCount) for the admission year. */
    void onCountsLoaded(int newAccessYear);

    void onRecommendChanged(int newAccessYear, String newAccessBatch);
}
