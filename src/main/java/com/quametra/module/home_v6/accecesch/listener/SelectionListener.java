package com.quametra.module.home_v6.accecesch.listener;

import java.util.List;

/**
 * Told by a filter tab of the recommendation list when its choice was cleared or changed; the
 * choice is already in the shared RecommendParamModel.
 */
public interface SelectionListener {

    void onSelectionReset();

    void onSelectionChanged(List<String> selectedItems);
}
