/*
 * The school results tab: it searches with type "sch" and reads names and detail links from the
 * shared SearchConfig school list.
 */
package com.quametra.module.search;

import com.quametra.global.AppGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * The school tab of the search screen.
 */
public class SchoolResultFragment extends ResultListFragment {

    public SchoolResultFragment() {
        super("sch");
    }

    @Override
    List<String> resultNames() {
        List<String> names = new ArrayList<>();
        // Names keep the shared list's order, so a row's position picks the same school in
        // resultUrl.
        for (SchoolModel school : AppGlobal.getInstance().getSearchConfig().getSchools()) {
            names.add(school.getSchName());
        }
        return names;
    }

    @Override
    String resultUrl(int position) {
        return AppGlobal.getInstance().getSearchConfig().getSchools().get(position).getDetailUrl();
    }
}
