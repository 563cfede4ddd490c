/*
 * Padded single-image home card, sized like the banner at three eighths of the screen width tall;
 * setData picks which picture URL of a HomeModel to load into it.
 */
package com.quametra.module.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quametra.R;
import com.quametra.module.home.model.HomeModel;
import com.quametra.widgets.image.IpinImageView;
import com.pelnenex.lib.util.NetUtils;
import com.pelnenex.lib.util.app.AppInfo;

public class HomeDefaultView extends FrameLayout {

    private IpinImageView imageView;

    public HomeDefaultView(Context context) {
        this(context,null);
    }

    public HomeDefaultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDefaultView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化 View
     */
    private void initViews() {
        // Horizontal padding comes from margin_10 and vertical padding from margin_small, and both
        // are applied before the image is added.
        int paddingH = getResources().getDimensionPixelSize(R.dimen.margin_10);
        int paddingV = getResources().getDimensionPixelSize(R.dimen.margin_small);
        setPadding(paddingH, paddingV, paddingH, paddingV);

        imageView = new IpinImageView(getContext());

        int bannerHeight = (int) (AppInfo.screenWidth * 1.0f * 3.0f / 8.0f);
        FrameLayout.LayoutParams  lp = new LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight);
        addView(imageView, lp);
    }

    /**
     * A null model is ignored and the previous image stays. The getHPic URL is used only on Wi-Fi
     * and only when it is non-empty; otherwise getPic is used, even if that value is empty or
     * null.
     */
    public void setData(HomeModel model){
        if (model == null) {
            return;
        }
        String imageUrl = null;
        if(NetUtils.isWifi(getContext()) && !TextUtils.isEmpty(model.getHPic())){
             imageUrl = model.getHPic();
        }else{
            imageUrl = model.getPic();
        }
        imageView.setImageUrl(imageUrl);
    }
}
