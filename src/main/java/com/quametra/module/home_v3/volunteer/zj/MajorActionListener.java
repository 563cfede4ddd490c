package com.quametra.module.home_v3.volunteer.zj;

/**
 * A major of the picker was chosen, or its detail asked for.
 */
public interface MajorActionListener {
    void onMajorSelected(MajorItem major);

    void onMajorDetailClick(MajorItem major);
}
