/*
 * Collects device and app facts as static values: package version, OS release, brand and model,
 * Android ID, carrier name and network type. The Build values are set when the class loads and are
 * set again by readDeviceInfo. That method also reads the package version, so versionCode and
 * appVersion stay 0 and "" until it runs. Every lookup takes its context from AppContextHolder.
 */
package anno.httpconnection.httpslib.utils.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anno.httpconnection.httpslib.AppContextHolder;

/**
 * Facts about the device and the installed app, sent with requests and analytics. The static
 * fields are filled by readDeviceInfo.
 */
public class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();
    public static int versionCode;
    public static String appVersion = "";
    public static String sysVersion = Build.VERSION.RELEASE;
    public static String brand = Build.BRAND;
    public static String model = Build.MODEL;

    public static DeviceInfo getInstance() {
        return instance;
    }

    public void readDeviceInfo() {
        Context context = AppContextHolder.getInstance().getContext();
        try {
            // Flags 0, since only the version fields are read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure appVersion is reset to "" while versionCode keeps its last value.
            appVersion = "";
        }
        sysVersion = Build.VERSION.RELEASE;
        brand = Build.BRAND;
        model = Build.MODEL;
    }

    /**
     * Where the app was downloaded from: its channel.
     */
    public static String getDownloadSource(String channel) {
        // A null channel maps to "" so callers always get a string.
        return channel == null ? "" : channel;
    }

    public static String getDeviceId() {
        Context context = AppContextHolder.getInstance().getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes "".
        return id == null ? "" : id;
    }

    public static String getNetOperator() {
        TelephonyManager manager = (TelephonyManager) AppContextHolder.getInstance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the carrier name is "".
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    public static String getNetOperators() {
        return getNetOperator();
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetType() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as "none"; any other connected
        // type besides Wi-Fi, such as Ethernet, reports "mobile".
        if (network == null || !network.isConnected()) {
            return "none";
        }
        return network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
