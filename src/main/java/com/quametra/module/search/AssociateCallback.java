package com.quametra.module.search;

import java.util.List;

/**
 * Told of the suggestions found for a keyword.
 */
public interface AssociateCallback {
    void onAssociateResult(String keyword, List<String> data);
}
