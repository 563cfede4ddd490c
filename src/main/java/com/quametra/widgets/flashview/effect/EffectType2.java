package com.quametra.widgets.flashview.effect;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Zoom out: pages shrink and fade a little as they move away from the centre.
 */
public class EffectType2 implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(Math.abs(position) >= 1 ? 0f
                : MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
