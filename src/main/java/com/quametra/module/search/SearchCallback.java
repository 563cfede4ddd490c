// callback of an area manager: written by the forms colleague
package com.quametra.module.search;

/**
 * A page of search results arrived (hasNext: more pages follow), or the search ended without one.
 */
public interface SearchCallback {
    void onSearchResult(boolean hasNext);

    void onSearchEnd();
}
