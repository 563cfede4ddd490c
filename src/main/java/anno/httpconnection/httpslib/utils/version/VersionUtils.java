/*
 * Reads the installed package's versionName through PackageManager and returns "" when the package
 * cannot be found.
 */
package anno.httpconnection.httpslib.utils.version;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version.
 */
public class VersionUtils {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
