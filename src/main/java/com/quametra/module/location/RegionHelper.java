package com.quametra.module.location;

import com.quametra.global.AppGlobal;

/**
 * The user's region by key: the province from the session; the city would come from the device's
 * location, which no service of the app reports, so it is not known ("").
 */
public class RegionHelper {
    public static final String KEY_PROVINCE_ID = "province_id";
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_CITY = "city";
    private static final RegionHelper instance = new RegionHelper();

    public static RegionHelper getInstance() {
        return instance;
    }

    /** The name (or, for KEY_PROVINCE_ID, the code) of the user's region; "" when not known. */
    public String getName(String key) {
        if (KEY_PROVINCE.equals(key)) {
            return AppGlobal.getInstance().getUserAccount().getLocation();
        } else if (KEY_PROVINCE_ID.equals(key)) {
            return AppGlobal.getInstance().getUserAccount().getProvinceId();
        }
        return "";
    }
}
