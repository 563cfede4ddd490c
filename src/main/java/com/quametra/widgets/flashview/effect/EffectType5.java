/*
 * Tilts each page about its top centre by -20 degrees per unit of position, so -10 degrees at 0.5,
 * and sets it upright once it is fully off-screen.
 */
package com.quametra.widgets.flashview.effect;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Rotate up: pages swing about their top edge.
 */
public class EffectType5 implements ViewPager.PageTransformer {
    private static final float MAX_ROTATION = 20f;

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(0f);
        page.setRotation(Math.abs(position) >= 1 ? 0f : -MAX_ROTATION * position);
    }
}
