/*
 * Stand-in for the user-portrait statistics SDK (com.pelnenex.statistics, not served by any
 * registry): the analytics service can't be had, so base parameters and events are recorded
 * nowhere.
 */
package com.pelnenex.statistics;

import java.util.HashMap;
import java.util.Map;

public class Portrayal {
    private static final Portrayal sClient = new Portrayal();

    /** Sets the parameters sent with every event; nothing is recorded. */
    public static void setBaseParam(Map<String, ?> params) {
    }

    public static Portrayal getClient() {
        return sClient;
    }

    /** Sends one event; nothing is recorded. */
    public void onEvent(String eventId, HashMap<String, String> params, String module, String page) {
    }
}
