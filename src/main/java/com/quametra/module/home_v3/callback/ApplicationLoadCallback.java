// callback of an area manager: written by the forms colleague
package com.quametra.module.home_v3.callback;

/**
 * A failed load of the form repository: the server's code (or the network's) and message.
 */
public interface ApplicationLoadCallback {
    void onLoadFailed(int code, String msg);
}
