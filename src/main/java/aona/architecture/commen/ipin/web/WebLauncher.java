package aona.architecture.commen.ipin.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a web page in WebActivity.
 */
public class WebLauncher {

    /**
     * @param hiddenShareBtn true hides the page's share button
     */
    public static void openWebPage(Context context, String url, String title, boolean hiddenShareBtn) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        Bundle bundle = new Bundle();
        bundle.putBoolean("hidden_share_btn", hiddenShareBtn);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }
}
