package com.quametra.widgets.flashview.effect;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Accordion: pages fold up sideways towards their outer edge.
 */
public class EffectType7 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? 0f : page.getWidth());
        page.setScaleX(Math.abs(position) >= 1 ? 1f : 1 - Math.abs(position));
    }
}
