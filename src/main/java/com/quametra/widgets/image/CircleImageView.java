/*
 * An IpinImageView whose Fresco hierarchy is given circular rounding in each of its four
 * constructors, so the image is clipped to a circle however the view is built.
 */
package com.quametra.widgets.image;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;

public class CircleImageView extends IpinImageView {

    public CircleImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        applyCircleStyle();
    }

    public CircleImageView(Context context) {
        super(context);
        applyCircleStyle();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCircleStyle();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCircleStyle();
    }

    /**
     * RoundingParams.asCircle already turns on round-as-circle, and setRoundAsCircle(true) repeats
     * it. These params replace any rounding the hierarchy had before, including rounding from XML
     * attributes.
     */
    private void applyCircleStyle(){
        RoundingParams circleRoundingParams = RoundingParams.asCircle();
        circleRoundingParams.setRoundAsCircle(true);
        GenericDraweeHierarchy userHeaderViewHierarchy = getHierarchy();
        userHeaderViewHierarchy.setRoundingParams(circleRoundingParams);
    }
}
