package aona.architecture.commen.ipin.config;

/**
 * WeChat settings.
 */
public class WxConfig {

    /**
     * The app id registered with WeChat for this app: a setting to fill in for a release; empty
     * until then.
     */
    public static String appId = "";
}
