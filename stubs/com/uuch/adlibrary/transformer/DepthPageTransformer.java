/*
 * Stand-in for the ad-dialog library (com.uuch.adlibrary, not served by any registry): a page
 * transformer that fades the page leaving to the right and shrinks it in place, so the next page
 * seems to come up from below.
 */
package com.uuch.adlibrary.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setAlpha(0);
        } else if (position <= 0) {
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            // Hold the page where it is while it fades and shrinks.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
