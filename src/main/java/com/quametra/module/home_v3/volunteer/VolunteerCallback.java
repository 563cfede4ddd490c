// callback of an area manager: written by the forms colleague
package com.quametra.module.home_v3.volunteer;

/**
 * The majors of a school were loaded (errcode 0) or failed to load (the error's code).
 */
public interface VolunteerCallback {
    void onDataChanged(int errcode);

    void onStatusChanged(int status, String info);
}
