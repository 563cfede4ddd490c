/*
 * Bottom sheet for sharing a page. Both constructors wire the four rows to onClick, and the second
 * also fills in a title and an image when given. setShareContent supplies the ShareContent that
 * onClick forwards the chosen target to. Every tap closes the sheet first.
 */
package aona.architecture.commen.ipin.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aona.architecture.commen.R;
import aona.architecture.commen.ipin.share.ShareContent;
import aona.architecture.commen.ipin.util.ImageUtils;

/**
 * The share sheet: WeChat friends, WeChat moments or QQ.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Name of the share result event that WXEntryActivity publishes.
     */
    public static final String key = "share_result";

    /**
     * Has to be set before a share row is tapped, since onClick calls it directly.
     */
    private ShareContent shareContent;

    /**
     * A page that hears of the share results.
     */
    public interface ShareDialogListener {
    }

    public ShareDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_web_share);
        // Window settings apply after setContentView: the sheet spans the screen's width, sits at
        // its bottom and is as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_moments).setOnClickListener(this);
        findViewById(R.id.tv_share_qq).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    /**
     * A sheet that shows the image to share (base64 text from the page) under its title.
     */
    public ShareDialog(Activity activity, String image, String title) {
        this(activity);
        // A null or empty title keeps the title text the layout already has.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_share_title)).setText(title);
        }
        // When decode gives null, the image view keeps the visibility the layout gives it.
        Bitmap bitmap = ImageUtils.decode(image);
        if (bitmap != null) {
            ImageView imageView = findViewById(R.id.iv_share_image);
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Cancel matches none of the branches below, so it only closes the sheet.
        int id = v.getId();
        if (id == R.id.tv_share_wechat) {
            shareContent.shareToWechat();
        } else if (id == R.id.tv_share_moments) {
            shareContent.shareToMoments();
        } else if (id == R.id.tv_share_qq) {
            shareContent.shareToQQ();
        }
    }
}
