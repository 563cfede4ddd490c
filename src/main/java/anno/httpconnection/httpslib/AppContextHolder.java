package anno.httpconnection.httpslib;

import android.content.Context;

import java.util.HashMap;

/**
 * Holds the application context and the shared services for the library's classes. The
 * Application fills it before any network class loads, since ApiConfig reads the context when it
 * loads.
 */
public class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();
    private final AppState appState = new AppState();
    private final HashMap<String, Object> services = new HashMap<>();
    private Context context;

    public static AppContextHolder getInstance() {
        return instance;
    }

    /**
     * Keeps the application context and registers the http request service under "httpRequest".
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        services.put("httpRequest", new HttpRequester());
    }

    public Context getContext() {
        return context;
    }

    public AppState getAppState() {
        return appState;
    }

    public Object getService(String name) {
        return services.get(name);
    }

    /**
     * State of the app process; -1 would mean the process was restored without going through the
     * launcher.
     */
    public static class AppState {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
