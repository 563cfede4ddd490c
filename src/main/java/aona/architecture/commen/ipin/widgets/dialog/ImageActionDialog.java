/*
 * Offers to save an image of a page. The constructor wires the save and cancel rows to onClick,
 * and setImageUrl gives the address. A tap on either row closes the dialog. A tap on save then has
 * Glide fetch the address as a bitmap, insert it into the device's image store and show a toast
 * with the outcome.
 */
package aona.architecture.commen.ipin.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import aona.architecture.commen.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Offered on a long press on an image of a web page: saves the image to the gallery.
 */
public class ImageActionDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private String imageUrl;

    public ImageActionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_web_image_action);
        findViewById(R.id.tv_save_image).setOnClickListener(this);
        findViewById(R.id.tv_image_cancel).setOnClickListener(this);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Cancel has no branch of its own: dismissing above is all it does.
        if (v.getId() == R.id.tv_save_image) {
            saveImage();
        }
    }

    private void saveImage() {
        // Reads imageUrl at the moment of the tap, so setImageUrl has to come before the dialog is
        // used.
        Glide.with(activity).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // insertImage returns null when the insert fails, which picks the failure toast
                // below.
                String saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), resource,
                        "img_" + System.currentTimeMillis(), null);
                Toast.makeText(activity, saved != null ? R.string.web_image_saved : R.string.web_image_save_failed,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
