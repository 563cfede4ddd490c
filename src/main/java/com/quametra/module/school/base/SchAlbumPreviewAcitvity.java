/*
 * Shows a school's album photos full screen in a swipeable pager, opening at the index passed as
 * the "position" extra. The photo list is read from the school manager's shared pics model, the
 * same one the album grid screen works with, so the extra is an index into that list. Each page is
 * a zoomable photo view. A tap on the background layout or beside a photo closes the screen, and
 * each page change updates the counter and title.
 */
package com.quametra.module.school.base;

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
import com.quametra.global.AppGlobal;
import com.quametra.module.select.model.PicModel;
import com.quametra.widgets.MyPhotoView;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 浏览相册大图
 */
public class SchAlbumPreviewAcitvity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private RelativeLayout contentLayout;
    private ViewPager viewPager;
    private TextView titleText, numText;
    private int position;
    List<PicModel> picList;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_album_preview);
        // Must run before initViews, which uses position to set the counter, the title and the
        // starting page.
        readPosition();
        initViews();
        // Runs after initViews because it uses the viewPager and contentLayout fields assigned
        // there.
        setListeners();

    }

    private void setListeners() {
        viewPager.addOnPageChangeListener(this);
        contentLayout.setOnClickListener(this);
    }

    private void readPosition() {
        // Defaults to 0, the first photo, when the extra is missing.
        position = getIntent().getIntExtra("position", 0);
    }

    private void initViews() {
        numText = (TextView) findViewById(R.id.tv_num);
        titleText = (TextView) findViewById(R.id.tv_title);
        viewPager = (ViewPager) findViewById(R.id.vp_pic);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);

        try {
            // Any exception here is swallowed and leaves picList null, so the pager gets no
            // adapter and the screen shows no pages.
            picList = AppGlobal.getInstance().getSchoolManager().getSchPicsModel().getPics();
        } catch (Exception e) {
        }

        if (picList != null && !picList.isEmpty()) {
            // The counter is one-based: position 2 of 10 photos reads 3/10.
            numText.setText((position + 1) + "/" + picList.size());
            titleText.setText(TextUtils.isEmpty(picList.get(position).getPicName()) ? "" : picList.get(position).getPicName());
            viewPager.setAdapter(new PagerAdapter() {
                @Override public int getCount() {
                    return picList.size();
                }

                @Override public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the page view itself as the key, so an identity
                    // comparison is enough.
                    return view == object;
                }

                @Override public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override public Object instantiateItem(ViewGroup container, int position) {
                    MyPhotoView photoView = new MyPhotoView(SchAlbumPreviewAcitvity.this);
                    if (!TextUtils.isEmpty(picList.get(position).getPicUrl())) {
                        // A page whose URL is empty still gets a view, just with no image loaded.
                        photoView.setImageUri(picList.get(position).getPicUrl(), new ResizeOptions(50, 50));
                    }
                    photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                        @Override public void onPhotoTap(View view, float x, float y) {

                        }
                    });
                    // A tap beside the photo reaches the view tap listener only.
                    photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                        @Override public void onViewTap(View view, float x, float y) {
                            finish();
                        }
                    });
                    // Lets the ViewPager take the swipe when the zoomed photo is already at its
                    // edge, so paging still works while zoomed.
                    photoView.setAllowParentInterceptOnEdge(true);
                    container.addView(photoView);
                    return photoView;
                }
            });
            // Called after setAdapter so the pager has pages to jump to.
            viewPager.setCurrentItem(position);

        }
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
        // Keeps the counter and title in step with the swiped-to page, using the same one-based
        // count and empty-name rule as initViews.
        numText.setText((position + 1) + "/" + picList.size());
        titleText.setText(TextUtils.isEmpty(picList.get(position).getPicName()) ? "" : picList.get(position).getPicName());
    }

    @Override public void onPageScrollStateChanged(int state) {

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with viewPager.addOnPageChangeListener(this) in setListeners.
        viewPager.removeOnPageChangeListener(this);
    }

    @Override public void onClick(View v) {
        finish();
    }
}
