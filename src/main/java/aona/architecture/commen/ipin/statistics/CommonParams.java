/*
 * Builds the shared parameter map sent with statistics. It holds fixed project, app and platform
 * names, device and network facts from DeviceInfo, a WebView user agent, the user ID and the
 * stored score detail. Every value goes through putParam, and each key is written in both
 * branches. The map therefore holds the same 17 keys whether or not a user or score detail is
 * stored.
 */
package aona.architecture.commen.ipin.statistics;

import android.webkit.WebSettings;
import android.webkit.WebView;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.enity.UserScoreDetail;
import anno.httpconnection.httpslib.utils.ApiConfig;
import anno.httpconnection.httpslib.utils.device.DeviceInfo;

import java.util.HashMap;

public class CommonParams {

    public static HashMap<String, Object> buildCommonParams() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        // 端来源
        putParam(param, "project", "SAMPLEAPP");
        // 平台类型
        putParam(param, PLATFORM, PLATFORM_ANDROID);
        // A new WebView is built on every call only to read its default user agent string, using
        // the context held by AppContextHolder.
        WebSettings settings = new WebView(AppContextHolder.getInstance().getContext()).getSettings();
        // 软件版本
        putParam(param, APP_VERSION, String.valueOf(DeviceInfo.appVersion));
        // 软件名称
        putParam(param, APP_NAME, "SAMPLEAPP");
        // 系统版本
        putParam(param, SYS_VERSION, String.valueOf(DeviceInfo.sysVersion));
        // 下载渠道
        putParam(param, DOWNLOAD_SOURCE, DeviceInfo.getDownloadSource(ApiConfig.appChannel));
        // 运营商信息
        putParam(param, NET_OPERATORS, DeviceInfo.getNetOperator());
        // 品牌信息
        putParam(param, BRAND, String.valueOf(DeviceInfo.brand + " " + DeviceInfo.model));
        // 网络类型
        putParam(param, NET_TYPE, DeviceInfo.getNetType());
        // user_agent
        putParam(param, USER_AGENT, settings.getUserAgentString());
        //设备ID
        putParam(param, DEVICE_ID, DeviceInfo.getDeviceId());
        // Both stores are read once per call. A null from either one falls to the branch that
        // writes empty strings.
        UserInfo user = UserInfoStore.getUserInfo();
        UserScoreDetail scoreDetail = UserInfoStore.getUserScoreDetail();
        // 用户登录id
        if (user != null) {
            putParam(param, USER_ID, String.valueOf(user.getUserID()));
        } else {
            // An empty uid keeps the key present when no user is stored.
            putParam(param, USER_ID, "");
        }
        if (scoreDetail != null) {
            // 文理
            putParam(param, "wenli", String.valueOf(scoreDetail.getWenli()));
            // 省份
            putParam(param, USER_PROVINCE_ID, scoreDetail.getStu_province_id());
            // 成绩
            putParam(param, SCORE, String.valueOf(scoreDetail.getScore()));
            // 省位次
            putParam(param, SCORE_RANK, String.valueOf(scoreDetail.getScore_rank()));
            // 选课组合
            putParam(param, OPT_COURSE_IDS, scoreDetail.getOpt_course_ids());
        } else {
            // These empty strings keep the five score keys present when no score detail is stored.
            putParam(param, "wenli", "");
            putParam(param, USER_PROVINCE_ID, "");
            putParam(param, SCORE, "");
            putParam(param, SCORE_RANK, "");
            putParam(param, OPT_COURSE_IDS, "");
        }

        return param;
    }

    /**
     * Replaces a null value with "", so a null net operator, for example, is sent as an empty
     * string rather than left out.
     */
    public static void putParam(HashMap<String, Object> param, String key, String value) {
        if(value == null){
            param.put(key, "");
        }else{
            param.put(key, value);
        }
    }

    private static final String PLATFORM = "platform";//平台类型
    private static final String APP_VERSION = "app_version";//软件版本
    private static final String APP_NAME = "app_name";//软件名称
    private static final String SYS_VERSION = "sys_version";//系统版本
    private static final String DOWNLOAD_SOURCE = "download_source";//下载渠道
    private static final String NET_OPERATORS = "net_operators";//运营商信息
    private static final String BRAND = "brand";//品牌信息
    private static final String NET_TYPE = "net_type";//网络类型
    private static final String USER_AGENT = "user_agent";//user_agent
    private static final String DEVICE_ID = "device_id";//设备ID
    private static final String USER_ID = "uid";//用户登录id
    /**
     * AnalyticsTracker.setBaseParams writes the user's own province under this same key
     * afterwards, replacing the score-detail value.
     */
    private static final String USER_PROVINCE_ID = "province_id";//省份id
    private static final String SCORE = "score"; // 成绩
    private static final String SCORE_RANK = "score_rank"; // 省位次
    private static final String OPT_COURSE_IDS = "opt_course_ids"; // 选课组合
    /**
     * This is a value, not a key; it is stored under the platform key.
     */
    private static final String PLATFORM_ANDROID = "android";

}
