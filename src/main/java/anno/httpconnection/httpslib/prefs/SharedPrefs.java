/*
 * Offers static read and write helpers over the private SharedPreferences file "global_prefe".
 * Each call looks the file up again from the given Context. Writes use commit, so they block until
 * the disk write ends and return whether it succeeded.
 */
package anno.httpconnection.httpslib.prefs;

import android.content.Context;
import android.text.TextUtils;

public class SharedPrefs {

    private static String notifyTimestamp = "notify_timestamp";

    private static String requestCollectKey = "key_request_collect";

    private static String schCountKey = "key_sch_count";

    private static String majorCountKey = "key_major_count";

    //测评内容
    private static String cepingCharacterKey = "key_ceping_character";
    private static String cepingInterestKey = "key_ceping_interest";


    private static String cepingCharacterTimeKey = "key_ceping_character_time";
    private static String cepingInterestTimeKey = "key_ceping_interest_time";

    private static String cepingCharacterDetailKey = "key_ceping_character_detail";
    private static String cepingInterestDetailKey = "key_ceping_interest_detail";

    private static String cepingCharacterTypeKey = "key_ceping_character_type";
    private static String cepingInterestTypeKey = "key_ceping_interest_type";

    private static String cepingZnCountKey = "key_ceping_zn_count";

    private static String zjReportKey = "key_zj_report";
    private static String redPointKey = "key_red_point";


    /**
     * 获取地址定位信息
     */
    public static String getLocationProvince(Context context) {
        // Returns null when no province was saved, while getLocationCity returns "" in the same
        // case, so callers must check each one differently.
        return context.getSharedPreferences("global_prefe", Context.MODE_PRIVATE).getString("location_province", null);
    }

    public static String getLocationCity(Context context) {
        return context.getSharedPreferences("global_prefe", Context.MODE_PRIVATE).getString("location_city", "");
    }

    /**
     * 获取手动选择的定位省份
     */
    public static String getManualSetProvince(Context context) {
        // Returns null when no province was chosen by hand.
        return context.getSharedPreferences("global_prefe", Context.MODE_PRIVATE).getString("manual_set_province", null);
    }

    public static boolean saveInitChannel(Context context, String channelNo) {
        // commit writes synchronously; a false result means the value was not saved.
        return context.getSharedPreferences("global_prefe", Context.MODE_PRIVATE).edit().putString("init_channel", channelNo).commit();
    }

    public static String getInitChannel(Context context) {
        return context.getSharedPreferences("global_prefe", Context.MODE_PRIVATE).getString("init_channel", null);
    }

    /**
     * 标记基础信息是否已经输入
     */
    public static boolean markBasicInfoInput(Context context) {
        // This only ever sets the flag to true, and nothing here clears it.
        return context.getSharedPreferences("global_prefe", Context.MODE_PRIVATE).edit().putBoolean("input_basic_info", true).commit();
    }

    public static boolean isBasicInfoInput(Context context) {
        // Returns false until markBasicInfoInput has been called once.
        return context.getSharedPreferences("global_prefe", Context.MODE_PRIVATE).getBoolean("input_basic_info", false);
    }

    public static boolean putLongPreference(Context mContext, String key, long value) {
        // A null context or a null or empty key returns false without writing anything.
        if (mContext == null || TextUtils.isEmpty(key)) return false;
        // Stores under the caller's own key in the same file as the fixed keys, so a matching key
        // name would overwrite one of them.
        return mContext.getSharedPreferences("global_prefe", Context.MODE_PRIVATE)
                .edit().putLong(key, value).commit();
    }
}
