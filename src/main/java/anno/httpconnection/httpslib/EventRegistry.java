package anno.httpconnection.httpslib;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers a screen on the app's event bus, so its @Subscribe methods get the replies of the
 * requests it sends.
 */
public class EventRegistry {
    private static final EventRegistry instance = new EventRegistry();

    public static EventRegistry getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }
}
