package aona.architecture.commen.ipin.bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small in-process bus: values published under a key reach the listeners subscribed to that
 * key, on the publisher's thread.
 */
public class EventHub {

    private static final EventHub instance = new EventHub();

    private final Map<String, List<Listener>> listeners = new HashMap<>();
    private final Publisher publisher = new Publisher();

    public static EventHub getInstance() {
        return instance;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public synchronized void subscribe(String key, Listener listener) {
        List<Listener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        list.add(listener);
    }

    public synchronized void unsubscribe(String key, Listener listener) {
        List<Listener> list = listeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Hears the values published under one key.
     */
    public interface Listener {
        void onEvent(Object value);
    }

    public class Publisher {

        /**
         * Hands the value to every listener of the key; with none, it is dropped.
         */
        public void publish(String key, Object value) {
            List<Listener> list;
            synchronized (EventHub.this) {
                List<Listener> current = listeners.get(key);
                if (current == null) {
                    return;
                }
                list = new ArrayList<>(current);
            }
            for (Listener listener : list) {
                listener.onEvent(value);
            }
        }
    }
}
