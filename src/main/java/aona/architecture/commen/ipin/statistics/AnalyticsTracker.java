/*
 * Keeps a lazily created singleton that times intervals in milliseconds. Static helpers push base
 * parameters and events to the Portrayal statistics client.
 */
package aona.architecture.commen.ipin.statistics;

import anno.httpconnection.httpslib.api.ApiParamUtil;
import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;

import com.pelnenex.statistics.Portrayal;

import java.util.HashMap;

public class AnalyticsTracker {

    private static AnalyticsTracker instance;
    public static String firstLaunch = "first";
    public long startTime = 0;

    public static AnalyticsTracker getInstance() {
        if (instance == null)
            instance = new AnalyticsTracker();
        return instance;
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    /**
     * The difference is cast to int, so spans over Integer.MAX_VALUE ms (about 24.8 days) wrap
     * around. Without an earlier markStart, startTime is 0, so the value counts from the epoch and
     * wraps as well.
     */
    public int getElapsedMillis() {
        int elapsed = (int)(System.currentTimeMillis() - startTime);
        return elapsed;
    }

    /**
     * 所有统计打点之前设置的基本参数
     */
    public static void setBaseParams() {
        UserInfo user = UserInfoStore.getUserInfo();
        // Starts from the common map, then adds the user's school and region IDs before handing
        // the map to Portrayal.
        HashMap<String, Object> param = CommonParams.buildCommonParams();
        if(user != null){
            ApiParamUtil.putParam(param, "k12_sch_id", user.getOwnSchoolId());
            // Overwrites the score-detail province that buildCommonParams stored under the same
            // key. The user's own province wins when a user exists; with a null user the value
            // becomes "" even if a score detail supplied one.
            ApiParamUtil.putParam(param, "province_id", user.getOwnProvinceId());
            ApiParamUtil.putParam(param, "city_id", user.getOwnCityId());
            ApiParamUtil.putParam(param, "region_id", user.getOwnRegionId());
        }else{
            ApiParamUtil.putParam(param, "k12_sch_id", "");
            ApiParamUtil.putParam(param, "province_id", "");
            ApiParamUtil.putParam(param, "city_id", "");
            ApiParamUtil.putParam(param, "region_id", "");
        }
        Portrayal.setBaseParam(param);
    }

    /**
     * Passes the event straight to the Portrayal client without adding any parameters.
     */
    public static void onEvent2(String eventID, HashMap<String, String> paramHash, String tag, String log){
        Portrayal.getClient().onEvent(eventID, paramHash, tag, log);
    }

}
