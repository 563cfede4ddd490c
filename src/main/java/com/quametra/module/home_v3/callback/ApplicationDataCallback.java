// callback of an area manager: written by the forms colleague
package com.quametra.module.home_v3.callback;

/**
 * A slot's detail was loaded into the repository's application model.
 */
public interface ApplicationDataCallback extends ApplicationLoadCallback {
    void onDataLoaded();
}
