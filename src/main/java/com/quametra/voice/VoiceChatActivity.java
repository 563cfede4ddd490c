/*
 * Voice call screen built on the Agora RtcEngine. onCreate asks for RECORD_AUDIO. Once it is
 * granted, either at once or in onRequestPermissionsResult, the activity creates the engine and
 * joins the channel named in the stored user info. The engine lives in a public static field used
 * by the static joinChannel and leaveChannel, so joinChannel needs initEngine to have run first.
 * onDestroy leaves the channel, destroys the engine and clears the field. The mute and speaker
 * buttons toggle their selected state and tint and pass that state to the engine, and the end
 * button only finishes.
 */
package com.quametra.voice;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.databinding.ActivityVoiceChatViewBinding;
import com.quametra.voice.viewmodel.ActivityVoiceChatModel;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import me.goldze.mvvmhabit.base.BaseActivity;

public class VoiceChatActivity extends BaseActivity<ActivityVoiceChatViewBinding, ActivityVoiceChatModel> {
    private static final String TAG = VoiceChatActivity.class.getSimpleName();

    /**
     * Static and shared by the static methods below; it stays null until initEngine succeeds and
     * is set back to null in onDestroy.
     */
    public static RtcEngine rtcEngine;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_voice_chat_view;
    }

    // data-binding variable id
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 22: request code for the record-audio permission
        if (checkPermission(Manifest.permission.RECORD_AUDIO, 22)) {
            initAndJoin();
        }
    }

    private void initAndJoin() {
        initEngine();
        joinChannel();
    }

    /**
     * Returns true when the permission is already granted. Otherwise it asks for it and returns
     * false, and the answer arrives later in onRequestPermissionsResult with the same request
     * code.
     */
    public boolean checkPermission(String permission, int requestCode) {
        Log.i(TAG, "checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this, permission) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is cancelled, so the length is checked before
        // reading the first entry.
        Log.i(TAG, "onRequestPermissionsResult " + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : "none") + " " + requestCode);

        switch (requestCode) {
            case 22: {
                // A denied or empty result shows a toast and closes the screen without creating
                // the engine.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showToast("No permission for " + Manifest.permission.RECORD_AUDIO);
                    finish();
                    return;
                }

                initAndJoin();

                break;
            }
        }
    }

    public final void showToast(final String message) {
        // Posting to the UI thread lets this be called from engine callback threads as well.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The channel is left before the engine is destroyed. The field is then cleared, so a
        // later leaveChannel call skips the released engine.
        leaveChannel();
        RtcEngine.destroy();
        rtcEngine = null;
    }

    public void onLocalAudioMuteClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.clearColorFilter();
        } else {
            iv.setSelected(true);
            // The primary-colour tint marks the selected state; clearing the filter removes it.
            iv.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        // Selected means muted: the first click sets selected and mutes the local stream, and the
        // second click unmutes it.
        rtcEngine.muteLocalAudioStream(iv.isSelected());
    }

    public void onSwitchSpeakerphoneClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.clearColorFilter();
        } else {
            iv.setSelected(true);
            iv.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        // view and iv are the same object, so this passes the state that was just toggled.
        rtcEngine.setEnableSpeakerphone(view.isSelected());
    }

    public void onEncCallClicked(View view) {
        finish();
    }

    private void initEngine() {

        try {
            rtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), eventHandler);
            rtcEngine.setChannelProfile(0);
            rtcEngine.enableVideo();
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));

            // An engine that cannot be created is fatal: the exception is logged and then rethrown
            // unchecked, which ends the activity.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    public static void joinChannel() {
        UserInfo userInfo = UserInfoStore.getUserInfo();
        // A user who is not logged in joins no channel and nothing is logged.
        if (userInfo.isLogin()) {
            String accessToken = userInfo.getSw_token();
            // An empty stored token becomes null, for example "" becomes null while "abc" is
            // passed through unchanged.
            accessToken = TextUtils.equals(accessToken, "") ? null : accessToken;
            // The return code of joinChannel is logged. The user ID is parsed as the int uid, so a
            // non-numeric ID throws NumberFormatException.
            LogUtil.e("声网","添加频道返回"+rtcEngine.joinChannel(
                    accessToken,
                    userInfo.getChannel_name(),
                    "",
                    Integer.parseInt(userInfo.getUserID())));
        }
    }

    public static void leaveChannel() {
        // null when the microphone was refused, so no engine was made
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    /**
     * Engine callbacks are posted to the UI thread; both handlers currently have empty bodies.
     */
    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 一次通话结束，处理
                }
            });
        }

        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    };
}
