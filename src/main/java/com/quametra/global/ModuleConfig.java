package com.quametra.global;

import android.content.res.Resources;
import android.util.TypedValue;

import anno.httpconnection.httpslib.AppContextHolder;

import com.quametra.R;

/**
 * Settings of the module screens kept in the app (res/values/module_common.xml): the lowest
 * undergraduate ratio a school needs to be listed by the filter, for everyone and for members.
 */
public class ModuleConfig {

    public float getBkRatio() {
        return fraction(R.dimen.module_bk_ratio);
    }

    public float getVipBkRatio() {
        return fraction(R.dimen.module_vip_bk_ratio);
    }

    private static float fraction(int id) {
        Resources res = AppContextHolder.getInstance().getContext().getResources();
        TypedValue value = new TypedValue();
        res.getValue(id, value, true);
        return value.getFloat();
    }
}
