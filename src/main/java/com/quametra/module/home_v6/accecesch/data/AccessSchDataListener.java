// callback of an area manager: written by the employment colleague
package com.quametra.module.home_v6.accecesch.data;

/**
 * Told by the AccessSchDataManager when a page of recommended schools has arrived or failed.
 */
public interface AccessSchDataListener {

    /** The page starting at start is in getSchoolList. */
    void onListLoaded(int start);

    void onLoadFailed(int errorCode, String errorMessage);
}
