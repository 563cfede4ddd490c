package com.quametra.module.filter;

import java.util.Map;

/**
 * Told of the filters chosen for a school search: how many groups are active and the query
 * parameters.
 */
public interface SearchListener {
    void onSearch(int filterCount, Map params);
}
