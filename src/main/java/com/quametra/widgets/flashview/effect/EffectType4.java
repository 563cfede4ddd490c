/*
 * Tilts each page about its bottom centre by 20 degrees per unit of position, so 10 degrees at
 * 0.5, and sets it upright once it is fully off-screen.
 */
package com.quametra.widgets.flashview.effect;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Rotate down: pages swing about their bottom edge.
 */
public class EffectType4 implements ViewPager.PageTransformer {
    private static final float MAX_ROTATION = 20f;

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight());
        page.setRotation(Math.abs(position) >= 1 ? 0f : MAX_ROTATION * position);
    }
}
