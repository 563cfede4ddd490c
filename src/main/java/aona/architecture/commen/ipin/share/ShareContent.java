/*
 * Holds one piece of shareable content and sends it. Each constructor fills the fields for one
 * kind. sendToWechat builds an image message when image is set and a webpage message otherwise,
 * while shareMiniProgram and shareToQQ build their own payloads. Every WeChat path ends in send,
 * which scales the thumbnail, tags the request and hands it to the OpenSDK with WxConfig.appId.
 */
package aona.architecture.commen.ipin.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.config.WxConfig;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * What a page shares (a link, an image or a mini program) and the sending of it. WeChat gets it
 * through its OpenSDK; the result comes back to WXEntryActivity. QQ gets the link as text.
 */
public class ShareContent {
    /**
     * Thumbnails are scaled to a 120×120 square, so the aspect ratio is not kept.
     */
    private static final int THUMB_SIZE = 120;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private String title;
    private String link;
    private String description;
    private Activity activity;
    private Bitmap thumb;
    private Bitmap image;
    private String path;
    private String miniProgramId;

    /**
     * A link.
     */
    public ShareContent(String title, String link, String description, Activity activity) {
        this.title = title;
        this.link = link;
        this.description = description;
        this.activity = activity;
    }

    /**
     * A link with a thumbnail (loaded from imageUrl).
     */
    public ShareContent(String title, String link, String description, Activity activity, Bitmap thumb, String imageUrl) {
        this(title, link, description, activity);
        this.thumb = thumb;
    }

    /**
     * A mini program page: path in the mini program with the given id.
     */
    public ShareContent(String title, Bitmap thumb, Activity activity, String path, String miniProgramId) {
        // Link, description and image stay null here; shareMiniProgram is the path that uses these
        // fields.
        this.title = title;
        this.thumb = thumb;
        this.activity = activity;
        this.path = path;
        this.miniProgramId = miniProgramId;
    }

    /**
     * An image; the link goes with it to QQ.
     */
    public ShareContent(String title, String description, Bitmap image, String link, Activity activity) {
        this(title, link, description, activity);
        this.image = image;
    }

    public void shareToWechat() {
        sendToWechat(SendMessageToWX.Req.WXSceneSession);
    }

    public void shareToMoments() {
        sendToWechat(SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareMiniProgram() {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        // Shown by WeChat versions without mini programs.
        miniProgram.webpageUrl = ApiConfig.shareUrl;
        // userName carries the mini program id and path the page within it.
        miniProgram.userName = miniProgramId;
        miniProgram.path = path;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        send(message, thumb, "miniProgram", SendMessageToWX.Req.WXSceneSession);
    }

    public void shareToQQ() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + link);
        intent.setPackage(QQ_PACKAGE);
        // When no installed app matches the QQ package, drop the package and offer the system
        // chooser instead.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, title);
        }
        activity.startActivity(intent);
    }

    private void sendToWechat(int scene) {
        // An image, when set, takes the place of the link: title and description are not sent, and
        // the image also serves as its own thumbnail.
        if (image != null) {
            WXMediaMessage message = new WXMediaMessage(new WXImageObject(image));
            send(message, image, "image", scene);
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = link;
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = title;
            message.description = description;
            send(message, thumb, "webpage", scene);
        }
    }

    private void send(WXMediaMessage message, Bitmap thumbImage, String type, int scene) {
        if (thumbImage != null) {
            // Scaled with filtering to a THUMB_SIZE square before it is attached.
            message.setThumbImage(Bitmap.createScaledBitmap(thumbImage, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with its kind followed by the current epoch milliseconds, e.g.
        // "webpage" plus that number, so replies can be told apart.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // A new API object is created and registered with the app id on each send, so no state
        // carries over between shares.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WxConfig.appId, false);
        api.registerApp(WxConfig.appId);
        api.sendReq(req);
    }
}
