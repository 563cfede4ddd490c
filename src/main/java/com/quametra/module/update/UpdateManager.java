/*
 * Singleton that runs the version check and receives its reply through EventBus. checkUpdate
 * registers this object and asks AppUpdater to send the request tagged with URL_CODE.
 * onVersionReply picks that reply out, unregisters, turns it into an UpdateModel and hands it to
 * the single listener. The listener must be set before the reply arrives, or the result is
 * dropped; release clears the listener and unregisters, so a reply still pending is never
 * delivered.
 */
package com.quametra.module.update;

import android.text.TextUtils;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;
import anno.httpconnection.httpslib.utils.version.VersionUtils;

import com.alibaba.fastjson.JSONObject;
import com.quametra.R;
import com.quametra.update.AppUpdater;
import com.quametra.update.UpdateModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the latest version, as the shell's version check does, and tells one
 * listener the result as an UpdateModel (no version: this one is the latest).
 */
public class UpdateManager {
    private static final String URL_CODE = "module_check_version";
    /**
     * One shared instance, so setUpdateListener replaces any earlier listener and only the last
     * one set is told.
     */
    private static final UpdateManager instance = new UpdateManager();
    private UpdateListener listener;

    public static UpdateManager getInstance() {
        return instance;
    }

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void checkUpdate() {
        // The guard is needed because EventBus throws when an already registered subscriber
        // registers again, which would happen on a second checkUpdate before the first reply.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cur_version", currentVersion());
        params.put("app_type", 2);
        AppUpdater.getInstance().requestUpdate(ApiConfig.latestVersionUrl, params, URL_CODE);
    }

    /** True when the model names no newer version. */
    public boolean isLatestVersion(UpdateModel model) {
        return TextUtils.isEmpty(model.getVersion());
    }

    /** Forgets the listener, so a closed screen is not told. */
    public void release() {
        listener = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the listener may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionReply(ResultMessage message) {
        // Other requests also post ResultMessage events on the bus; only the one tagged with this
        // check's code is handled.
        if (!URL_CODE.equals(message.getUrlCode())) {
            return;
        }
        // The object unregisters after the first matching reply, and the next checkUpdate
        // registers it again.
        EventBus.getDefault().unregister(this);
        if (listener == null) {
            return;
        }
        // A non-zero code is reported as an error, using the server's message when there is one
        // and the local check-failed text otherwise.
        if (message.getCode() != 0) {
            listener.onUpdateError(TextUtils.isEmpty(message.getMessage())
                    ? AppContextHolder.getInstance().getContext().getString(R.string.module_update_check_failed)
                    : message.getMessage());
            return;
        }
        JSONObject data = JSONObject.parseObject(message.getData());
        UpdateModel model = new UpdateModel();
        // The key is read exactly as "lastest_version". When data is null or the version is empty,
        // the model carries no version, and isLatestVersion then returns true.
        String version = data == null ? null : data.getString("lastest_version");
        if (!TextUtils.isEmpty(version)) {
            model.setVersion(version);
            model.setTitle("V" + version);
            model.setFeature(data.getString("description"));
            // Only update_type 1 forces the update; any other value, or a missing one, leaves it
            // optional.
            model.setForceUpdate(data.getIntValue("update_type") == 1);
            model.setType(UpdateModel.TYPE_MARKET);
        }
        listener.onUpdateChecked(model);
    }

    /** The version name up to its first "_", as the server compares it. */
    private static String currentVersion() {
        // Example: a version name of "3.2.1_beta" is sent as "3.2.1"; a name without "_" is sent
        // whole.
        return VersionUtils.getVersionName(AppContextHolder.getInstance().getContext()).split("_")[0];
    }
}
