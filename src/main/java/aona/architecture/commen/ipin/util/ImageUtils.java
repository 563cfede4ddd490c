package aona.architecture.commen.ipin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class ImageUtils {

    /**
     * Decodes an image a web page sent as base64 text, with or without the "data:image/...;base64,"
     * prefix; null when the text is no image.
     */
    public static Bitmap decode(String image) {
        if (image == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(image.substring(image.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
