/*
 * An IpinImageView with rounded corners, which only its two XML-inflation constructors set up.
 */
package com.quametra.widgets.image;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;

public class RoundImageView extends IpinImageView {
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRoundStyle();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyRoundStyle();
    }

    private void applyRoundStyle(){
        // The radius is 1.5 dp converted to pixels; at density 2.0 that is 3 px on each corner.
        RoundingParams rp = RoundingParams.fromCornersRadius(1.5f * getContext().getResources().getDisplayMetrics().density);
        GenericDraweeHierarchy userHeaderViewHierarchy = getHierarchy();
        userHeaderViewHierarchy.setRoundingParams(rp);
    }
}
