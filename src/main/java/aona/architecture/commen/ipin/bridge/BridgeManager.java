package aona.architecture.commen.ipin.bridge;

import aona.architecture.commen.ipin.WebHost;

/**
 * Gives the web pages their host in the app.
 */
public class BridgeManager {
    private static final BridgeManager instance = new BridgeManager();
    private final WebHost webHost = new WebHost();

    public static BridgeManager getInstance() {
        return instance;
    }

    public WebHost getWebHost() {
        return webHost;
    }
}
