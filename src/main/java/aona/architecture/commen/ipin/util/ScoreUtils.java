package aona.architecture.commen.ipin.util;

import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.net.RequestClient;

public class ScoreUtils {

    /**
     * Fetches the user's score again after a web page changed it; the reply (tag
     * "get_user_score") is saved by the main tabs, which then post "update_userscore".
     */
    public static void notifyScoreChanged() {
        RequestClient.getInstance().getApi().get(ApiConfig.userScoreUrl, null, "get_user_score");
    }
}
