/*
 * Stand-in for the ad-dialog library (com.uuch.adlibrary, not served by any registry), named `b_2`
 * in the code: a dialog that pages through the ads' images, loaded with Glide, and tells the
 * listener which ad was tapped. The ads and what a tap does come from the app.
 */
package com.uuch.adlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.uuch.adlibrary.bean.AdInfo;

import java.util.List;

public class b_2 {
    private final Activity mActivity;
    private final List<AdInfo> mAdInfos;
    private boolean mCloseable;
    private boolean mTransparentBack;
    private int mPaddingDp;
    private ViewPager.PageTransformer mTransformer;
    private b mListener;
    private Dialog mDialog;

    /** Told which ad was tapped. */
    public interface b {
        void a(View view, AdInfo adInfo);
    }

    public b_2(Activity activity, List<AdInfo> adInfos) {
        mActivity = activity;
        mAdInfos = adInfos;
    }

    /** Whether back or a tap outside the image closes the dialog. */
    public b_2 b(boolean closeable) {
        mCloseable = closeable;
        return this;
    }

    /** Whether the screen behind the dialog is left undimmed. */
    public b_2 a(boolean transparentBack) {
        mTransparentBack = transparentBack;
        return this;
    }

    /** Padding around the image, in dp. */
    public b_2 b(int paddingDp) {
        mPaddingDp = paddingDp;
        return this;
    }

    public b_2 a(ViewPager.PageTransformer transformer) {
        mTransformer = transformer;
        return this;
    }

    public b_2 a(b listener) {
        mListener = listener;
        return this;
    }

    /** Shows the dialog. animType names the entrance animation, which this stand-in does not play. */
    public void a(int animType) {
        float density = mActivity.getResources().getDisplayMetrics().density;
        int padding = (int) (mPaddingDp * density);
        ViewPager pager = new ViewPager(mActivity);
        pager.setId(View.generateViewId());
        if (mTransformer != null) {
            pager.setPageTransformer(true, mTransformer);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mAdInfos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final AdInfo adInfo = mAdInfos.get(position);
                ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setPadding(padding, padding, padding, padding);
                Glide.with(mActivity).load(adInfo.b()).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.a(view, adInfo);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int width = mActivity.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        mDialog.setContentView(pager, new ViewGroup.LayoutParams(width, width * 4 / 3));
        mDialog.setCancelable(mCloseable);
        mDialog.setCanceledOnTouchOutside(mCloseable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (mTransparentBack) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        mDialog.show();
    }

    /** Closes the dialog. */
    public void a() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
