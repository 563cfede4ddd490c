/*
 * Builds a multi-line text of version, channel, server, device and user, then puts it into
 * DebugActivity's contentText. Because it is a Runnable that first checks whether the activity has
 * finished, it can be posted and run later without writing to a closed screen.
 */
package com.quametra.module.setting;

import android.os.Build;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.pelnenex.lib.util.app.AppInfo;
import com.quametra.global.AppGlobal;
import com.quametra.module.account.UserAccount;

/**
 * Writes the facts a developer asks for into DebugActivity: app version and channel, server,
 * device and the session's user.
 */
class DebugInfoTask implements Runnable {
    private final DebugActivity activity;

    DebugInfoTask(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Once the activity has finished, its views are no longer written to.
        if (activity.isFinished()) {
            return;
        }
        UserAccount account = AppGlobal.getInstance().getUserAccount();
        StringBuilder info = new StringBuilder();
        info.append("version: ").append(AppInfo.versionName).append('\n');
        info.append("channel: ").append(ApiConfig.appChannel).append('\n');
        info.append("server: ").append(ApiConfig.baseUrl).append('\n');
        info.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        // The user id is shown only when logged in, with "-" otherwise; the province and track
        // line below is printed either way.
        info.append("user: ").append(account.isLogin() ? account.getUserId() : "-").append('\n');
        info.append("province: ").append(account.getLocation()).append(' ').append(account.getWenli()).append('\n');
        activity.contentText.setText(info.toString());
    }
}
