/*
 * Zoomable PhotoView that loads its image through the Fresco pipeline. A DraweeHolder is created
 * once with a progress-bar placeholder and follows the view's attach and detach. setImageUri
 * starts a decoded-image fetch and a drawee controller for the same request. When the controller
 * reports the final image, the decoded bitmap goes onto the view directly so PhotoView can zoom
 * it, and a cloned reference keeps that bitmap alive while shown.
 */
package com.quametra.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quametra.R;

import uk.co.senab.photoview.PhotoView;

/**
 * 使用Fresco加载图片的PhotoView
 * 
 */

public class MyPhotoView extends PhotoView {

	private DraweeHolder<GenericDraweeHierarchy> draweeController;

	private DataSource<CloseableReference<CloseableImage>> pendingDataSource;

	private CloseableReference<CloseableImage> shownBitmapRef;

	public MyPhotoView(Context context) {
		this(context, null);
	}

	public MyPhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initController();
	}

	private void initController() {
		if (draweeController == null) {
			Drawable progressBarDrawable = getResources().getDrawable(
					R.drawable.progress_medium_white);
			draweeController = DraweeHolder.create(
					new GenericDraweeHierarchyBuilder(getResources())
							.setProgressBarImage(progressBarDrawable,
									ScalingUtils.ScaleType.CENTER_INSIDE)
							.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build(),
					getContext());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Attach and detach are forwarded, temporary ones included, so the holder's controller
		// follows the view's lifecycle.
		draweeController.onDetach();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		draweeController.onAttach();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		super.verifyDrawable(who);
		// Only the holder's top-level drawable counts as this view's own, so its invalidations
		// redraw the view; the base result is discarded.
		return who == draweeController.getHierarchy().getTopLevelDrawable();
	}

	@Override
	public void onStartTemporaryDetach() {
		super.onStartTemporaryDetach();
		draweeController.onDetach();
	}

	@Override
	public void onFinishTemporaryDetach() {
		super.onFinishTemporaryDetach();
		draweeController.onAttach();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The drawee controller gets first chance at each touch, and PhotoView's zoom handling
		// runs only if it declines.
		return draweeController.onTouchEvent(event) || super.onTouchEvent(event);
	}

	public void setImageUri(String uriStr, ResizeOptions mResizeOptions) {
		final ImageRequest request = ImageRequestBuilder
				.newBuilderWithSource(Uri.parse(uriStr)).setProgressiveRenderingEnabled(true)
				.build();
		// A separate fetch of the same request with this view as caller context; its result
		// supplies the bitmap below.
		final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
				.fetchDecodedImage(request, this);
		// An earlier fetch still held is closed before this one replaces it.
		if (pendingDataSource != null) {
			pendingDataSource.close();
		}
		pendingDataSource = dataSource;
		
		AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
				.setOldController(this.draweeController.getController())
				.setImageRequest(request)
				.setControllerListener(new BaseControllerListener<ImageInfo>() {
					@Override
					public void onFailure(String id, Throwable throwable) {
						super.onFailure(id, throwable);
						dataSource.close();
					}

					@Override
					public void onFinalImageSet(String id,
							ImageInfo imageInfo,
							Animatable anim) {
						super.onFinalImageSet(id, imageInfo, anim);
						CloseableReference<CloseableImage> ref = null;
						try {
							ref = dataSource.getResult();
							if (ref != null) {
								CloseableImage result = ref.get();
								if (result != null
										&& result instanceof CloseableBitmap) {
									Bitmap bitmap = ((CloseableBitmap) result).getUnderlyingBitmap();
									if (bitmap != null) {
										// The plain bitmap replaces the drawee drawable, and
										// FIT_CENTER resets the scale type for PhotoView.
										MyPhotoView.this.setImageBitmap(bitmap);
										MyPhotoView.this.setScaleType(ImageView.ScaleType.FIT_CENTER);
										// The previous reference is released and a clone is kept,
										// so the bitmap on screen stays valid after ref is closed
										// below.
										CloseableReference.closeSafely(shownBitmapRef);
										shownBitmapRef = ref.clone();
									}
								}
							}
						} finally {
							// The data source and local reference are closed whether or not a
							// bitmap was found, leaving only the clone to hold the image.
							dataSource.close();
							CloseableReference.closeSafely(ref);
						}
					}
				}).build();
		this.draweeController.setController(draweeController);
		// Until the final image arrives, the view shows the holder's top-level drawable, which
		// carries the progress bar.
		super.setImageDrawable(this.draweeController.getTopLevelDrawable());
	}
}
