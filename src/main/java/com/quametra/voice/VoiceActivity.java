/*
 * Controls a floating voice window that VoiceFloatingService provides. Three buttons either show
 * the window (after overlay permission on API 23+), stop the service, or open VoiceChatActivity,
 * and each then closes this screen. On resume it tells a running service, by local broadcast, that
 * the activity is in front. On pause it shows the window unless the close button set keepOverlay.
 * showFloatingWindow either broadcasts ACTION_SHOW to a running service or starts the service.
 */
package com.quametra.voice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.databinding.ActivityVoiceBinding;
import com.quametra.voice.viewmodel.ActivityVoiceModel;

import me.goldze.mvvmhabit.base.BaseActivity;

public class VoiceActivity extends BaseActivity<ActivityVoiceBinding, ActivityVoiceModel>{


    /**
     * Only the close button sets this, so stopping the service is not followed by onPause showing
     * or starting the window again.
     */
    private boolean keepOverlay = false;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_voice;
    }

    // data-binding variable id
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();

        final Context activity = this;
        binding.floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Settings.canDrawOverlays exists only from API 23, so older versions go straight
                // to showing the window.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.canDrawOverlays(activity)) {
                        showFloatingWindow(activity);
                        finish();
                    } else {
                        //若没有权限，提示获取.
                        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName())));
                    }
                } else {
                    showFloatingWindow(activity);
                    finish();
                }
            }
        });


        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keepOverlay = true;
                // keepOverlay is set before finish(), because finish() leads to onPause, which
                // reads the flag.
                VoiceFloatingService.stop();
                finish();
            }
        });

        binding.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(VoiceChatActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendShowBroadcast();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause, including the one after finish() and the one when the
        // permission settings screen opens. Leaving by any route except the close button therefore
        // shows or starts the floating window.
        if(!keepOverlay)
            showFloatingWindow(this);
    }

    private  void sendShowBroadcast(){
        // The broadcast goes only to a running service; when the service is not started, nothing
        // is sent.
        if(VoiceFloatingService.isStarted){
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(VoiceActivity.this);
            Intent intent1 = new Intent(VoiceFloatingService.ACTION_ACTIVITY_RESUMED);
            localBroadcastManager.sendBroadcast(intent1);
        }
    }

    private void showFloatingWindow(Context context){
        if(VoiceFloatingService.isStarted){
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent intent1 = new Intent(VoiceFloatingService.ACTION_SHOW);
            localBroadcastManager.sendBroadcast(intent1);
        }else {
            // When the service is not running, it is started instead and no ACTION_SHOW is
            // broadcast.
            startService(new Intent(context, VoiceFloatingService.class));
        }
    }
}
