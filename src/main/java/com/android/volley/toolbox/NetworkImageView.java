/*
 * Displays a bitmap fetched by URL through an ImageLoader and keeps the current request in
 * imageContainer so it can be matched or cancelled. setImageUrl records the URL and loader and
 * tries a load at once. onLayout tries again on every layout pass, because loading waits until the
 * view has a size or both sides are wrap_content. A new URL cancels the old request, and an empty
 * URL or detaching from the window clears it. The listener then puts in the default, error or
 * loaded image.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;

public class NetworkImageView extends ImageView{


    private String imageUrl;


    private ImageLoader imageLoader;


    private ImageLoader.ImageContainer imageContainer;


    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Resource shown while no bitmap is available; 0 means none, so showDefaultImage clears the
     * bitmap instead.
     */
    int defaultImageResId;

    int errorImageResId;

    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
    }

    public void setErrorImageResId(int resId) {
        errorImageResId = resId;
    }

    /**
     * The loader must be non-null whenever url is non-empty, because loadIfNeeded calls it without
     * a check; an empty url never reaches it.
     */
    public void setImageUrl(String url, ImageLoader loader) {
        imageUrl = url;
        imageLoader = loader;
        loadIfNeeded(false);
    }
    void loadIfNeeded(final boolean isInLayoutPass){
        int width = getWidth();
        int height = getHeight();
        ScaleType scaleType = getScaleType();
        boolean wrapWidth = false;
        boolean wrapHeight = false;
        if(getLayoutParams() != null){
            wrapWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
            wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        boolean isFullyWrapContent = wrapWidth && wrapHeight;
        // Before the first measure both sides are 0, so the load is put off until onLayout. The
        // exception is when both sides wrap content, because then the size never bounds the
        // request.
        if(width == 0 && height == 0  && !isFullyWrapContent){
            return;
        }

        if(TextUtils.isEmpty(imageUrl)){
            if(imageContainer != null){
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            showDefaultImage();
            return;
        }

        // A container already keyed to this URL means the same image is loading or shown, so
        // repeated layout passes start no new request.
        if(imageContainer != null && imageContainer.getCacheKey() != null){
            if(imageContainer.getCacheKey().equals(imageUrl)){
                return;
            }else{

                imageContainer.cancelRequest();
                showDefaultImage();
            }
        }

        // A wrap_content side is sent as 0 rather than its current size. For example, a width of
        // 300 that matches the parent plus a wrapped height give maxWidth 300 and maxHeight 0.
        int maxWidth = wrapWidth ? 0 : width;
        int maxHeight = wrapHeight ? 0 : height;

        imageContainer = imageLoader.get(imageUrl,
                new ImageLoader.ImageListener(){

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (errorImageResId != 0) {
                            setImageResource(errorImageResId);
                        }
                    }

                    @Override
                    public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
                        // A cache hit delivered synchronously inside onLayout is posted to the
                        // message queue and replayed with isImmediate false, so the image is set
                        // after the layout pass ends.
                        if (isImmediate && isInLayoutPass) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    onResponse(response, false);
                                }
                            });
                            return;
                        }
                        // A null bitmap means the image is still loading, so the default image
                        // stands in meanwhile.
                        if (response.getBitmap() != null) {
                            onBitmapLoaded(response.getBitmap());
                        } else if (defaultImageResId != 0) {
                            setImageResource(defaultImageResId);
                        }
                    }
                }, maxWidth, maxHeight,scaleType);
    }

    protected void  onBitmapLoaded(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    private void showDefaultImage() {
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        } else {
            setImageBitmap(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        loadIfNeeded(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nulling the container lets the next layout after reattachment request the image again
        // instead of matching the cancelled key.
        if (imageContainer != null) {
            imageContainer.cancelRequest();
            setImageBitmap(null);
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

}
