/*
 * Adapts the banners held by BannerPresenter for the banner view. The count and items are read
 * from the presenter on each call, so a reload shows up once the adapter is notified.
 */
package com.quametra.module.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.quametra.widgets.image.IpinImageView;

/**
 * The pages of the home banner: each banner's picture.
 */
public class BannerAdapter extends BaseAdapter {
    private final Context context;
    private final BannerPresenter presenter;

    public BannerAdapter(Context context, BannerPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return presenter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return presenter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a new image view. The view is stretched with
        // FIT_XY to fill its page, labelled with the banner title for accessibility, and loads the
        // banner's picture URL.
        IpinImageView image = new IpinImageView(context);
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        image.setContentDescription(presenter.getItem(position).getTitle());
        image.setImageUrl(presenter.getItem(position).getPic());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }
}
