package com.quametra.module.home_v3.application.zy;

import android.content.Context;

import com.quametra.module.home_v3.application.zy.base.MajorListAdapter;

import java.util.List;

/**
 * The slot's majors in the provinces with batches: as many rows as the group takes majors.
 */
public class ApplicationDetailAdapter extends MajorListAdapter {

    public ApplicationDetailAdapter(Context context, int batch, String schoolId, int adjust, String wenli, int score,
                                    int scoreRank, String scoreType, String location, List<String> majorIds,
                                    String reqSelectLevel, String optSelectLevel) {
        super(context, schoolId, location, score, scoreRank, scoreType);
    }
}
