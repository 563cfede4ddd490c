// callback of an area manager: written by the forms colleague
package com.quametra.module.home_v3.callback;

/**
 * A page of the user's forms was loaded into the repository's list (also when it is empty).
 */
public interface FormListCallback extends ApplicationLoadCallback {
    void onListLoaded();

    void onEmptyResult();

    void onFailed(int code, String msg);
}
