/*
 * Stand-in for Agora RTC (io.agora.rtc, not served by any registry): the voice-call engine needs a
 * device and a call server, neither of which can be had, so this one records the channel it is in
 * and carries no audio. Calls succeed locally and answer 0, as the SDK does on success.
 */
package io.agora.rtc;

import android.content.Context;
import android.text.TextUtils;

public class RtcEngine {
    /** The SDK's answer to a call with a missing or bad argument. */
    private static final int ERR_INVALID_ARGUMENT = -2;
    /** The SDK's answer to a join while already in a channel. */
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static RtcEngine sInstance;

    private String mChannelName;

    private RtcEngine() {
    }

    /** The one engine of the process, made on the first call. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (sInstance == null) {
            sInstance = new RtcEngine();
        }
        return sInstance;
    }

    /** Leaves any channel and releases the engine. */
    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.leaveChannel();
            sInstance = null;
        }
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    /** Joins the channel; a missing channel name or a second join answers an error code. */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (TextUtils.isEmpty(channelName)) {
            return ERR_INVALID_ARGUMENT;
        }
        if (mChannelName != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        mChannelName = channelName;
        return 0;
    }

    public int leaveChannel() {
        mChannelName = null;
        return 0;
    }
}
