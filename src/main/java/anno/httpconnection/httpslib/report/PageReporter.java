package anno.httpconnection.httpslib.report;

import android.content.Context;

import com.pelnenex.statistics.Portrayal;

import java.util.HashMap;

/**
 * Reports page views and page leaves to the statistics client.
 */
public class PageReporter {

    /**
     * One page view; params carries the page under "page".
     */
    public static void report(Context context, HashMap<String, String> params) {
        Portrayal.getClient().onEvent("page_view", params, "page", params.get("page"));
    }

    /**
     * The user left the page.
     */
    public static void leave(String pageName) {
        Portrayal.getClient().onEvent("page_leave", null, "page", pageName);
    }
}
