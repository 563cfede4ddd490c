/*
 * Holds the app's server addresses as static strings, all fixed once when the class is first
 * loaded. The API host comes from the system property api.baseUrl if set, otherwise from IS_DEBUG
 * choosing the http or https default, and each endpoint field appends a path to it. The app
 * channel is read from config at load time and mapped by getChannelId to a channel number that
 * goes into the share link. Static fields initialize top to bottom, so appChannel has to be
 * declared above shareUrl.
 */
package anno.httpconnection.httpslib.utils;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.utils.common.ConfigUtils;

/**
 * 接口地址统一配置
 */
public class ApiConfig {
    /**
     * Boxed Boolean that is unboxed in every ternary below; because it is final and false, the
     * release hosts are the ones used.
     */
    public static final Boolean IS_DEBUG = false;

    /**
     * Not final, so callers can reassign it at runtime, unlike the endpoint constants further
     * down.
     */
    public static String behaviorUploadUrl = IS_DEBUG
            ? "http://192.168.100.43/log-collect/behavior-upload"
            : "https://collector.service.example/log-collect/behavior-upload";
    /**
     * Runs during class initialization, so AppContextHolder must already hold a context before any
     * code touches ApiConfig.
     */
    public static String appChannel = ConfigUtils.getString(AppContextHolder.getInstance().getContext(), "APP_CHANNEL");

    /**
     * The system property api.baseUrl, when set, points the app at another server (the stand-in
     * server on this machine); the hosts below stay the defaults.
     */
    public static final String baseUrl = System.getProperty("api.baseUrl", IS_DEBUG
            ? "http://web.service.example"
            : "https://web.service.example");

    /**
     * Computed once, so a later change to appChannel does not change this link.
     */
    public static final String shareUrl = "https://web.service.example/share?id=" + getChannelId();

    // 根据应用渠道返回对应的渠道号
    public static String getChannelId() {
        // Any channel not listed below keeps this default number.
        String channelId = "111001027"; // 定义默认渠道
        // appChannel must be non-null, because a switch on a null String throws
        // NullPointerException, which would surface as a class initialization failure when called
        // from shareUrl.
        switch (appChannel) {
            case "android_store_pp":
                channelId = "111001013";
                break;
            case "android_store_baidu":
                channelId = "111001014";
                break;
            case "android_store_oppo":
                channelId = "111001007";
                break;
            case "android_store_yyb":
                channelId = "111001005";
                break;
            case "android_store_360":
                channelId = "111001011";
                break;
            case "android_store_huawei":
                channelId = "111001008";
                break;
            case "android_store_meizu":
                channelId = "111001010";
                break;
            case "android_store_xiaomi":
                channelId = "111001009";
                break;
            case "android_store_vivo":
                channelId = "111001006";
                break;
            case "android_store_lenovo":
                channelId = "111001012";
                break;
        }
        return channelId;
    }

    /**
     * Every endpoint is built from baseUrl during class load, so api.baseUrl has to be set before
     * ApiConfig is first used; setting it later has no effect.
     */
    public static final String loginUrl = baseUrl + "/gw/user_service/mobile_login";

    public static final String sendMobileCodeUrl = baseUrl + "/gw/user_service/send_mobile_code";

    public static final String resetPasswdUrl = baseUrl + "/gw/user_service/reset_passwd";

    public static final String getUserDetailUrl = baseUrl + "/gw/user_service/get_user_detail";

    public static final String academicYearListUrl = baseUrl + "/gw/sys/get_academic_year_list";

    public static final String getUserInfoUrl = baseUrl + "/gw/user_service/get_user_info";

    public static final String getUserInfoPermUrl = baseUrl + "/gw/user_service/get_user_info_perm";

    public static final String nceeDistanceUrl = baseUrl + "/gw/get_ncee_distance";

    public static final String homeUrl = baseUrl + "/local/app/home";

    public static final String nceeTypeConfigUrl = baseUrl + "/gw/gaokao_common_dao/get_ncee_type_config";

    public static final String wxBasicInfoUrl = baseUrl + "/gw/user_service/get_wx_basic_info";

    public static final String channelConfigUrl = baseUrl + "/gw/permission_service/channel_config";

    public static final String articleListUrl = baseUrl + "/gw/article/getList";

    public static final String wxBindMobileUrl = baseUrl + "/gw/user_service/wx_bind_mobile";

    public static final String updateUserDetailUrl = baseUrl + "/gw/user_service/update_user_detail";

    public static final String mbtiResultUrl = baseUrl + "/gw/ceping/get_mbti_result";

    public static final String hollandResultUrl = baseUrl + "/gw/ceping/get_holland_result";

    /**
     * Resolves to the same path as getUserDetailUrl, so both fields point at one endpoint.
     */
    public static final String userDetailUrlAlt = baseUrl + "/gw/user_service/get_user_detail";

    public static final String userScoreUrl = baseUrl + "/gw/user_service/get_user_score";

    public static final String userBatchUrl = baseUrl + "/gw/sys/get_user_batch";

    public static final String cwbnRecommendUrl = baseUrl + "/gw/api/enroll_admission_service/cwbn_eu_recommend";

    public static final String changePasswdUrl = baseUrl + "/gw/user_service/change_passwd";

    public static final String setupPasswdUrl = baseUrl + "/gw/user_service/setup_passwd";

    /**
     * 检查更新
     */
    public static final String latestVersionUrl = baseUrl + "/gw/check_app_lastest_version";

    public static final String userPermDisplayInfoUrl = baseUrl + "/gw/permission_service/user_perm_display_info";

    // 获取推荐志愿单
    public static final String nceeEuRecommendUrl = baseUrl + "/gw/enroll_admission_service/new_ncee_eu_recommend";

    public static final String popupMsgUrl = baseUrl + "/gw/push_service/get_popup_msg";

    public static final String pushMsgListUrl = baseUrl + "/gw/push_service/get_push_msg_list";

    // 获取广告列表
    public static final String adInfoListUrl = baseUrl + "/gw/ad_service/get_ad_info_list";

    public static final String swTokenUrl = baseUrl + "/gw/get_sw_token";

    public static final String majorRankSalaryUrl = baseUrl + "/gw/sku_service/get_major_rank_salary";

}
