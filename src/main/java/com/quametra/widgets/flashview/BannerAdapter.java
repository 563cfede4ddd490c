package com.quametra.widgets.flashview;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The pages of a FlashView: its image views, each telling the page listener when tapped.
 */
class BannerAdapter extends PagerAdapter {
    private final FlashView flashView;

    BannerAdapter(FlashView flashView) {
        this.flashView = flashView;
    }

    @Override
    public int getCount() {
        return flashView.imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View image = flashView.imageViews.get(position);
        // two images are shown twice over; a tap reports the image's own index
        final int index = flashView.loopDuplicated ? position % 2 : position;
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flashView.onPageClickListener != null) {
                    flashView.onPageClickListener.onPageClick(index);
                }
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt whenever the images change. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
