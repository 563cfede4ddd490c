/*
 * The major results tab: it searches with type "major" and reads names and detail links from the
 * shared SearchConfig major list.
 */
package com.quametra.module.search;

import com.quametra.global.AppGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * The major tab of the search screen.
 */
public class MajorResultFragment extends ResultListFragment {

    public MajorResultFragment() {
        super("major");
    }

    @Override
    List<String> resultNames() {
        List<String> names = new ArrayList<>();
        // Names keep the shared list's order, so a row's position picks the same major in
        // resultUrl.
        for (MajorModel major : AppGlobal.getInstance().getSearchConfig().getMajors()) {
            names.add(major.getMajorName());
        }
        return names;
    }

    @Override
    String resultUrl(int position) {
        return AppGlobal.getInstance().getSearchConfig().getMajors().get(position).getDetailUrl();
    }
}
