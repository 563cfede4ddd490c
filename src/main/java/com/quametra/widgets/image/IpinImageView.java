/*
 * A Fresco SimpleDraweeView with two helpers: one loads an image from a URL string, and one sets
 * the hierarchy's placeholder from a drawable resource. The circle and rounded-corner subclasses
 * build on it.
 */
package com.quametra.widgets.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quametra.R;

public class IpinImageView extends SimpleDraweeView {
    public IpinImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public IpinImageView(Context context) {
        super(context);
    }

    public IpinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IpinImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null or empty URL switches the placeholder to icon_sch_photo_default and sets a null Uri,
     * which clears any image shown before.
     */
    public void setImageUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            setPlaceholderImage(R.drawable.icon_sch_photo_default);
            setImageURI((Uri) null);
        } else {
            setImageURI(Uri.parse(url));
        }
    }

    /**
     * Changes the existing hierarchy in place, so the placeholder applies to the current load and
     * to later ones.
     */
    public void setPlaceholderImage(int resId) {
        GenericDraweeHierarchy headerViewHierarchy = getHierarchy();
        headerViewHierarchy.setPlaceholderImage(resId);
    }
}
