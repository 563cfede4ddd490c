/*
 * Stand-in for Agora RTC (io.agora.rtc, not served by any registry): what the call engine tells the
 * app about the other people in the channel. The local engine has no one else in its channel, so
 * these are never called.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** A remote user left the channel. */
    public void onUserOffline(int uid, int reason) {
    }

    /** A remote user muted or unmuted their audio. */
    public void onUserMuteAudio(int uid, boolean muted) {
    }
}
