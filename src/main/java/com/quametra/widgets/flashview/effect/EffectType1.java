/*
 * Pages strictly between 0 and 1 have the pager's slide cancelled, so they stay put, and are faded
 * and shrunk. Other pages keep full size and are visible unless fully off-screen.
 */
package com.quametra.widgets.flashview.effect;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Depth: the leaving page stays in place, shrinks and fades as the next slides over it.
 */
public class EffectType1 implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0 || position >= 1) {
            page.setAlpha(position <= -1 || position >= 1 ? 0f : 1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            // At 0.4 the alpha is 0.6, the offset is -0.4 widths and the scale is 0.75 + 0.25 ×
            // 0.6 = 0.9; the scale falls linearly to 0.75 at position 1.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
