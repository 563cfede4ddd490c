package aona.architecture.commen.ipin.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import anno.httpconnection.httpslib.utils.WebUrls;

import aona.architecture.commen.R;
import aona.architecture.commen.ipin.web.WebActivity;

/**
 * Opens the page where the user fills in the score.
 */
public class ScoreRouter {

    /**
     * Request code of the score page, as CompleteUserActivity uses it.
     */
    private static final int REQUEST_SCORE = 3;

    /**
     * Opens the score web page for a result, with its tool bar shown.
     */
    public static void toCompleteScore(Activity activity) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("key_url", WebUrls.scoreUrl);
        intent.putExtra("key_title", activity.getString(R.string.home_v2_my_score));
        Bundle bundle = new Bundle();
        bundle.putBoolean("hidden_tool_bar", false);
        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, REQUEST_SCORE);
    }
}
