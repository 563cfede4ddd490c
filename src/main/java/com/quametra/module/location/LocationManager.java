package com.quametra.module.location;

import android.content.res.Resources;
import android.text.TextUtils;

import anno.httpconnection.httpslib.AppContextHolder;

import com.quametra.R;

/**
 * The provinces: their 12-digit division codes and names (res/values/module_common.xml).
 */
public class LocationManager {
    /** The province whose forms follow the 3+3 exam with its own layout. */
    private static final String SPECIAL_PROVINCE_ID = "330000000000";
    private static LocationManager instance;

    private final String[] ids;
    private final String[] names;

    private LocationManager() {
        Resources res = AppContextHolder.getInstance().getContext().getResources();
        ids = res.getStringArray(R.array.module_province_ids);
        names = res.getStringArray(R.array.module_province_names);
    }

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    /** True for no id: null, "" or "0". */
    public static boolean isEmptyId(String id) {
        return TextUtils.isEmpty(id) || "0".equals(id);
    }

    public static boolean isSpecialProvince(String provinceId) {
        return SPECIAL_PROVINCE_ID.equals(provinceId);
    }

    /** The code of the named province, "" for an unknown name. */
    public String getLocationCode(String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return ids[i];
            }
        }
        return "";
    }

    /** The name of the province with that code, "" for an unknown code. */
    public String getLocationName(String code) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].equals(code)) {
                return names[i];
            }
        }
        return "";
    }

    /** True for the code of a known province. */
    public boolean isSupported(String code) {
        return !TextUtils.isEmpty(getLocationName(code));
    }

    /** True for the name of a known province. */
    public boolean isProvinceSupported(String name) {
        return !TextUtils.isEmpty(getLocationCode(name));
    }
}
