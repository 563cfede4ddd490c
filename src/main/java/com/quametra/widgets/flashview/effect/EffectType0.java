/*
 * Sets each page's alpha, scale, rotation and horizontal offset back to neutral on every call,
 * whatever its position, so pages slide with no effect.
 */
package com.quametra.widgets.flashview.effect;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Plain sliding: every page at full size and opacity.
 */
public class EffectType0 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setRotation(0f);
        page.setRotationY(0f);
        page.setTranslationX(0f);
    }
}
