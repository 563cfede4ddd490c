/*
 * Shows a swipeable full-screen preview of a list of image URLs, starting at a given position. The
 * URLs and the start index come from the intent extras set by the article page. initViews builds a
 * pager adapter that creates one zoomable photo view per page, and onPageSelected keeps the
 * n/total counter current. Tapping the surrounding layout or the area outside a photo closes the
 * activity.
 */
package com.quametra.module.information;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.widgets.MyPhotoView;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreViewAcitvity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private TextView numText;
    private TextView titleText;
    private int position;
    ArrayList<String> imageUrls;
    private ViewPager viewPager;
    private RelativeLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_album_preview);
        readIntentExtras();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(this);
        contentLayout.setOnClickListener(this);
    }

    private void readIntentExtras() {
        // Defaults to 0 when the extra is missing; it is 0-based and shown as position+1.
        position = getIntent().getIntExtra("position", 0);

        // May be null when the extra is absent; then no adapter is set and the pager stays empty.
        imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("image_urls");
    }

    private void initViews() {
        numText = (TextView) findViewById(R.id.tv_num);
        titleText =(TextView) findViewById(R.id.tv_title);
        viewPager = (ViewPager) findViewById(R.id.vp_pic);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        if (imageUrls !=null && !imageUrls.isEmpty()) {
            // The counter is 1-based: position 2 of five URLs reads 3/5.
            numText.setText((position+1) + "/" + imageUrls.size());
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return imageUrls.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    // Each page's key object is the view itself, so identity tells which view
                    // belongs to a page.
                    return view == o;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Removes the page view when the pager drops it, because instantiateItem
                    // builds a fresh view every time.
                    container.removeView((View) object);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    MyPhotoView photoView = new MyPhotoView(ImagePreViewAcitvity.this);
                    // An empty URL still gets a page, just without an image.
                    if (!TextUtils.isEmpty(imageUrls.get(position))) {
                        photoView.setImageUri(imageUrls.get(position), new ResizeOptions(50, 50));
                    }
                    // tapping outside the photo closes the preview
                    photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                        @Override
                        public void onPhotoTap(View view, float x, float y) {

                        }
                    });
                    // PhotoView 1.2.4 reports a tap outside the photo as a view tap
                    photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                        @Override
                        public void onViewTap(View view, float x, float y) {
                            finish();
                        }
                    });
                    // Lets the pager take the swipe when the photo is already at its edge, so
                    // paging still works while zoomed in.
                    photoView.setAllowParentInterceptOnEdge(true);
                    container.addView(photoView);
                    return photoView;
                }
            });
            // Set after the adapter, because the pager can only move to a position it has pages
            // for.
            viewPager.setCurrentItem(position);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same 1-based format as the initial counter.
        numText.setText((position+1) + "/" + imageUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the page listener that this activity added in bindListeners.
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
