package com.quametra.module.zyb;

import com.quametra.module.zyb.model.ZybZyModel;

/**
 * A slot of the form was tapped.
 */
public interface MajorCallback {
    void onMajorSelected(int position, ZybZyModel zy);
}
