/*
 * Cancels the pager's slide so every page stays in place, and fades it linearly: alpha 0.5 at
 * position ±0.5, and zero at ±1 or beyond.
 */
package com.quametra.widgets.flashview.effect;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fade: pages stay in place and cross-fade.
 */
public class EffectType3 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(page.getWidth() * -position);
        page.setAlpha(Math.max(0f, 1 - Math.abs(position)));
    }
}
