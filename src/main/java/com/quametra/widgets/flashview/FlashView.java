/*
 * Shows a horizontally paged banner of remote images with a row of dot indicators, backed by a
 * ViewPager whose adapter and page-change listener both receive this view. setImageUris rebuilds
 * the pages and dots in four steps: one image view per URI, a refresh of the adapter, the page
 * transformer chosen by effectType, and, when more than one URI is given, message 1 to
 * autoScrollHandler after 3000 ms. A two-item list is stored twice, so the pager has four pages to
 * cycle through but only two dots are shown. setImageBackground maps any page index onto a dot by
 * taking the remainder.
 */
package com.quametra.widgets.flashview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.quametra.R;
import com.quametra.widgets.flashview.effect.EffectType0;
import com.quametra.widgets.flashview.effect.EffectType1;
import com.quametra.widgets.flashview.effect.EffectType2;
import com.quametra.widgets.flashview.effect.EffectType3;
import com.quametra.widgets.flashview.effect.EffectType4;
import com.quametra.widgets.flashview.effect.EffectType5;
import com.quametra.widgets.flashview.effect.EffectType6;
import com.quametra.widgets.flashview.effect.EffectType7;
import com.quametra.widgets.flashview.listener.OnPageClickListener;
import com.quametra.widgets.image.IpinImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class FlashView extends FrameLayout {
    public FlashView(Context context) {
        this(context, null);
    }

    /**
     * Dot indicators, one per distinct image; when loopDuplicated is set, it holds only the first
     * two.
     */
    private List<ImageView> dotViews;
    List<ImageView> imageViews;// 装图片视图的集合
    /**
     * The URIs actually paged, which may be the caller's list doubled; index-aligned with
     * imageViews.
     */
    List<String> imageUris;
    /**
     * Built by the field initializer before the constructor body runs, and given this view wrapped
     * in a WeakReference.
     */
    AutoScrollHandler autoScrollHandler = new AutoScrollHandler(new WeakReference<>(this));
    private BannerAdapter pagerAdapter;
    private LinearLayout dotContainer;
    private Context context;
    ViewPager viewPager;
    /**
     * True only after setImageUris received exactly two URIs and stored them twice.
     */
    boolean loopDuplicated = false;
    /**
     * Read from the FlashView styleable at index 0, defaulting to 2, and applied through setEffect
     * on every setImageUris call.
     */
    private int effectType;
    OnPageClickListener onPageClickListener;
    int pageIndex;

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    public FlashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so every instance reads effectType and inflates its
     * layout before any URIs are set.
     */
    public FlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // getInt(0, 2) reads the first attribute of the styleable by index, and recycle must
        // follow once the value has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlashView);
        effectType = typedArray.getInt(0, 2);
        typedArray.recycle();
        initViews(context);
        if (imageUris.size() > 0) {
            setImageUris(imageUris);
        }
    }

    /**
     * The lists are created before inflation so setImageUris can rely on them. The layout must
     * supply a LinearLayout with id linearlayout and a ViewPager with id viewPager, or the casts
     * or setAdapter fail.
     */
    private void initViews(Context context) {
        imageViews = new ArrayList<ImageView>();
        dotViews = new ArrayList<ImageView>();
        imageUris = new ArrayList<String>();
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
        dotContainer = (LinearLayout) findViewById(R.id.linearlayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new BannerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Clearing happens only for a non-empty argument, dropping the old URIs, image views and dot
     * views before new ones are built.
     */
    public void setImageUris(List<String> imageUris) {
        if (imageUris.size() > 0) {
            this.imageUris.clear();
            this.imageViews.clear();
            this.dotViews.clear();
            dotContainer.removeAllViews();
        }

        //如果只有一张图片不要小圆点
        dotContainer.setVisibility(imageUris.size() <= 1 ? View.GONE : View.VISIBLE);

        if (imageUris.size() > 0) {
            //banner数目为2时把列表复制一遍，这样才能循环
            if (imageUris.size() == 2) {
                // Example: [a, b] becomes [a, b, a, b], giving the pager four pages, while the i
                // <= 1 check below keeps just two dots.
                loopDuplicated = true;
                this.imageUris.addAll(imageUris);
                this.imageUris.addAll(imageUris);
            } else {
                loopDuplicated = false;
                this.imageUris.addAll(imageUris);
            }
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every dot gets left and right margins of R.dimen.margin_4 pixels, and all of them share
        // this one params object.
        params.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.margin_4), 0, getContext()
                .getResources().getDimensionPixelSize(R.dimen.margin_4), 0);

        //初始化图片和圆点
        for (int i = 0; i < this.imageUris.size(); i++) {
            IpinImageView simpleDraweeView = new IpinImageView(getContext());
            simpleDraweeView.setPlaceholderImage(R.drawable.banner_defaut);
            GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            // TextUtils.isEmpty also covers null, so Uri.parse is always given a non-null string.
            simpleDraweeView.setImageURI(Uri.parse(TextUtils.isEmpty(this.imageUris.get(i)) ? "" : this.imageUris.get(i)));
            //加入图片集合
            imageViews.add(simpleDraweeView);

            ImageView dotView = new ImageView(getContext());
            dotView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The first dot starts with icon_banner_dot_gray, the drawable setImageBackground uses
            // for the selected dot; the rest get icon_banner_dot_light.
            if (i == 0)
                dotView.setImageResource(R.drawable.icon_banner_dot_gray);
            else
                dotView.setImageResource(R.drawable.icon_banner_dot_light);
            dotView.setLayoutParams(params);
            // With the doubled list only i = 0 and 1 get dots; the dot views made for i = 2 and 3
            // are not kept.
            if (loopDuplicated) {
                if (i <= 1) {
                    dotViews.add(dotView);
                    dotContainer.addView(dotView);
                }
            } else {
                dotViews.add(dotView);
                dotContainer.addView(dotView);
            }
        }
        viewPager.setFocusable(true);
        // setOnPageChangeListener replaces the listener set by any earlier call.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // Called once the loop has rebuilt imageViews and dotViews, so the pager refreshes only
        // after all new pages exist.
        pagerAdapter.notifyDataSetChanged();
        setEffect(effectType);
        //只有一张图时不要循环
        if (imageUris.size() > 1) {
            // This checks the caller's list, not the doubled one, so a single image never gets the
            // delayed message.
            autoScrollHandler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    /**
     * Shows dot selectItems % dotViews.size() as selected (gray) and every other dot as light.
     * Example with a doubled two-item list: page 3 gives 3 % 2 = 1, the second dot. An empty
     * dotViews skips the loop, so the modulo is never evaluated.
     */
    final void setImageBackground(int selectItems) {
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == selectItems % dotViews.size()) {
                dotViews.get(i).setImageResource(R.drawable.icon_banner_dot_gray);
            } else {
                dotViews.get(i).setImageResource(R.drawable.icon_banner_dot_light);
            }
        }
    }

    /**
     * Values 0 to 7 each install the matching EffectType transformer with reverse drawing order;
     * any other value leaves the pager's current transformer in place.
     */
    public void setEffect(int effectType) {
        switch (effectType) {
            case 0:
                setPageTransformer(true, new EffectType0());
                break;
            case 1:
                setPageTransformer(true, new EffectType1());
                break;
            case 2:
                setPageTransformer(true, new EffectType2());
                break;
            case 3:
                setPageTransformer(true, new EffectType3());
                break;
            case 4:
                setPageTransformer(true, new EffectType4());
                break;
            case 5:
                setPageTransformer(true, new EffectType5());
                break;
            case 6:
                setPageTransformer(true, new EffectType6());
                break;
            case 7:
                setPageTransformer(true, new EffectType7());
                break;
        }
    }

    /**
     * reverseDrawingOrder true makes the pager draw pages from last to first.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
    }
}
