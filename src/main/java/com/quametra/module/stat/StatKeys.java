package com.quametra.module.stat;

/**
 * Keys that travel with a screen change (extra intent_from) and are reported there as the event.
 */
public class StatKeys {

    /** The intent_from value for an event key: the key itself, reported by the opened screen. */
    public static String buildKey(String event) {
        return event;
    }
}
