package com.quametra.module.home_v3.models;

import android.content.Context;
import android.content.SharedPreferences;

import anno.httpconnection.httpslib.AppContextHolder;

import com.alibaba.fastjson.JSONObject;

/**
 * A form kept on the device until it can be sent: the score it was made for, its name and its
 * slots (form_data, the JSON a save sends as zy_info). It lives in the preferences file FILE under KEY.
 */
public class AppFormCacheModel {
    public static final String FILE = "application_form_cache";
    public static final String KEY = "form";

    private final JSONObject form;

    private AppFormCacheModel(JSONObject form) {
        this.form = form;
    }

    /** The cached form, or null when there is none. */
    public static AppFormCacheModel read() {
        String text = prefs().getString(KEY, null);
        return text == null ? null : new AppFormCacheModel(JSONObject.parseObject(text));
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getLocation() {
        return form.getString("location");
    }

    public String getWenli() {
        return form.getString("wenli");
    }

    public int getScore() {
        return form.getIntValue("score");
    }

    public int getScoreRank() {
        return form.getIntValue("score_rank");
    }

    public String getScoreType() {
        return form.getString("score_type");
    }

    public String getBatch() {
        return form.getString("batch");
    }

    public String getFormName() {
        return form.getString("form_name");
    }

    public String getFormData() {
        return form.getString("form_data");
    }

    /** Drops the cached form. */
    public void clear() {
        prefs().edit().remove(KEY).apply();
    }
}
