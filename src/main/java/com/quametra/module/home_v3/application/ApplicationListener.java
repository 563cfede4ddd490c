// callback of an area manager: written by the forms colleague
package com.quametra.module.home_v3.application;

import com.quametra.module.search.MajorModel;

/**
 * A major was chosen for the slot being edited.
 */
public interface ApplicationListener {
    void onMajorAdded(MajorModel model);
}
