/*
 * Checks one permission at a time and either reports the result through a PermissionCallback or
 * asks the system for it. Two pseudo-names, 'install_apk' and 'notification', are checked through
 * PackageManager and NotificationManagerCompat instead of the runtime permission API. Each check
 * is mapped to 0 for granted and -1 for denied. A single shared instance is created on first use,
 * and its pending list is reset at the start of every request.
 */
package anno.httpconnection.httpslib.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import anno.httpconnection.httpslib.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    private static PermissionManager instance;

    private List<String> pendingPermissions = new ArrayList<>();

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    // 检查通知状态 0 有权限 -1 无权限
    public int getNotificationStatus(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled() ? 0 : -1;
    }


    /**
     * 'notification' is not a manifest permission; requestPermission recognizes it by name.
     */
    public static final String[] basicPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "notification",
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    // 请求权限
    public void requestPermission(Context context, String permission, PermissionCallback callback) {
        List<String> permissions = new ArrayList<>();
        permissions.add(permission);

        pendingPermissions.clear();

        int permissionStatus;
        if (permission.equals("install_apk")) {
            Context appContext = AppContextHolder.getInstance().getContext();
            PackageManager pm = appContext.getPackageManager();
            permissionStatus = pm.canRequestPackageInstalls() ? 0 : -1;
        } else if (permission.equals("notification")) {
            permissionStatus = getNotificationStatus(context);
        } else {
            // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), the
            // same values the two special checks produce.
            permissionStatus = ActivityCompat.checkSelfPermission(context, permission);
        }

        if (permissionStatus == -1) {
            pendingPermissions.add(permission);
        }

        if (pendingPermissions.isEmpty()) {
            if (callback != null) {
                String[] arr = permissions.toArray(new String[permissions.size()]);
                callback.onResult(arr, true);
            }
            return;
        }

        // A denied notification setting cannot be requested through the runtime dialog, so the
        // caller is told false at once.
        if (permission.equals("notification")) {   // 通知权限单独处理
            if (callback != null) {
                callback.onResult(permissions.toArray(new String[permissions.size()]), false);
            }
            return;
        }

        String[] arr = pendingPermissions.toArray(new String[pendingPermissions.size()]);
        // On this path the callback is not called; the context must be an Activity, and the
        // outcome arrives in that Activity's permission result with request code 1.
        ActivityCompat.requestPermissions((Activity) context, arr, 1);
    }
}
