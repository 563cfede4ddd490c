/*
 * Keeps one process-wide Agora RTM client: init creates it with the app id from resources,
 * attaches a listener and logs the stored user in. The listener opens VoiceActivity for every
 * incoming text message and only logs image and file messages. When the connection state becomes
 * failed with the re-login reason, two one-shot timers start: a logout after 10 seconds and a
 * token refresh after 25 seconds, whose response updates the stored tokens and calls login again.
 * rtmClient and loggedIn are static state shared by all of these methods.
 */
package com.quametra.splash;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.message.RetrofitResultMessage;
import anno.httpconnection.httpslib.http.ApiService;
import anno.httpconnection.httpslib.http.HttpManager;
import anno.httpconnection.httpslib.http.SchedulerTransformer;

import com.alibaba.fastjson.JSONObject;
import com.quametra.R;
import com.quametra.voice.VoiceActivity;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RtmManager {
  /**
   * RTM Connection State
   */
  public static int stateIdle = 1;
  public static int stateConnecting = 2;
  public static int stateConnected = 3;
  public static int stateReconnecting = 4;
  /**
   * Only this state leads to any action in the listener; the branches for the other four states
   * are empty.
   */
  public static int stateFailed = 5;

  /**
   * RTM Connection Change Reason
   */
  public static int reasonLoginSuccess = 1;
  public static int reasonLoginFailure = 2;
  public static int reasonLoginTimeout = 3;
  public static int reasonInterrupted = 4;
  public static int reasonLoginAborted = 5;
  public static int reasonPeerOffline = 6;
  public static int reasonRemoteLogin = 7;
  /**
   * The only reason that triggers logout and token refresh, and only when it comes with
   * stateFailed.
   */
  public static int reasonReLogin = 8;

  /**
   * Set true only by a successful login callback, and set false by a failed login or by either
   * logout outcome; nothing in this class reads it.
   */
  static boolean loggedIn = false;
  /**
   * Null until init succeeds. login dereferences it without a check, so init must run first, while
   * startTokenRefresh and the logout timer test it for null.
   */
  static RtmClient rtmClient;
  private static String logTag = "声网呼叫";

  public static void init(final Context context) {
    try {
      // createInstance takes the app id from string resources; any exception from it is logged and
      // rethrown as a RuntimeException, so login below is reached only with a created client.
      rtmClient = RtmClient.createInstance(context, context.getString(R.string.agora_app_id), new RtmClientListener() {
        @Override
        public void onConnectionStateChanged(int newState, int reason) {
          //status is ConnectionState
          LogUtil.e(logTag,"Connection state changes to "
                  + newState + " reason: " + reason);
          if(newState == stateIdle){

          }else if(newState == stateConnecting){

          }else if(newState == stateConnected){

          }else if(newState == stateReconnecting){

          }else if(newState == stateFailed){
            // Both timers start together: logout fires at 10 seconds and the token request at 25,
            // so the client is logged out before the refreshed token is used to log in again.
            if(reason == reasonReLogin){
              scheduleLogout(context);
              startTokenRefresh(context);
            }else if(reason == reasonLoginTimeout){

            }
          }
        }

        @Override
        public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
          String msg = rtmMessage.getText();
          LogUtil.e(logTag,"Message received  from rtmMessage" + peerId + msg);
          // Every text message opens the voice screen, whatever its text or sender.
          // FLAG_ACTIVITY_NEW_TASK is needed because Android refuses to start an activity from a
          // non-Activity context without it.
          Intent intent=new Intent(context,VoiceActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmMessage, String peerId) {
          String msg = rtmMessage.getText();
          LogUtil.e(logTag,"Message received  from rtmImageMessage" + peerId + msg);
        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage rtmMessage, String peerId) {
          String msg = rtmMessage.getText();
          LogUtil.e(logTag,"Message received rtmFileMessage from " + peerId + msg);
        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
        }

        @Override
        public void onTokenExpired() {
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

        }
      });
    } catch (Exception e) {
      LogUtil.e(logTag,"RTM SDK init fatal error!");
      throw  new RuntimeException("You need to check the RTM init process.");
    }
    // Logs in right after creation with whatever token the stored user info holds.
    login();
  }
  public  static void startTokenRefresh(final Context context){
    if(rtmClient ==null) return;
    // intervalRange(0, 1, 25, 1, SECONDS) emits a single value, 0, after a 25-second delay, so the
    // body runs once.
    Observable.intervalRange(0L, 1L, 25L, 1L, TimeUnit.SECONDS)//计时25秒
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Long>() {
              @Override
              public void accept(Long aLong) throws Exception {
                HttpManager.getService(ApiService.class)
                        .getSwToken(HttpManager.getHeaders())
                        .compose(SchedulerTransformer.<RetrofitResultMessage>ioMain())
                        .subscribe(new Consumer<RetrofitResultMessage>() {
                          @Override
                          public void accept(RetrofitResultMessage retrofitResultMessage) throws Exception {
                            // Only code 0 updates the three stored fields; any other code skips
                            // the update but still logs in again with the previously stored token.
                            if (retrofitResultMessage.getCode() == 0){
                              JSONObject jsonObject = retrofitResultMessage.getData();
                              UserInfo userInfo = UserInfoStore.getUserInfo();
                              userInfo.setSw_token(jsonObject.getString("sw_token"));
                              userInfo.setSw_token2(jsonObject.getString("sw_token2"));
                              userInfo.setChannel_name(jsonObject.getString("channel_name"));
                              UserInfoStore.saveUserInfo(userInfo);
                            }
                            RtmManager.login();
                          }
                        }, new Consumer<Throwable>() {
                          // A network or parse error is only logged; no login attempt follows.
                          @Override
                          public void accept(Throwable throwable) throws Exception {
                            LogUtil.e("exampleco","Throwable--" + throwable.toString());
                          }
                        });
              }
            });
  }
  private static void login(){
    UserInfo user = UserInfoStore.getUserInfo();
    // Users who are not logged in to the app are never logged in to RTM.
    if(user.isLogin()){
      String token = user.getSw_token2();
      // An empty stored token is passed as null instead of an empty string; the log masks any
      // non-null token.
      if(TextUtils.equals(token,""))token = null;
      LogUtil.e(logTag,"accessToken:" + (token == null ? "null" : "***") + "  getUserID:" + user.getUserID());
      rtmClient.login(token, user.getUserID(), new ResultCallback<Void>() {
        @Override
        public void onSuccess(Void aVoid) {
          loggedIn = true;
          LogUtil.e(logTag,"login success!");
        }

        @Override
        public void onFailure(ErrorInfo errorInfo) {
          loggedIn = false;
          LogUtil.e(logTag,"login failure!" + errorInfo.toString());
        }
      });
    }
  }
  public static void scheduleLogout(final Context context){
    // Same one-shot pattern as startTokenRefresh: a single emission after 10 seconds.
    Observable.intervalRange(0L, 1L, 10L, 1L, TimeUnit.SECONDS)//计时10秒
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Long>() {
              @Override
              public void accept(Long aLong) throws Exception {
                // The null check runs when the timer fires, ten seconds after scheduling, not when
                // scheduleLogout is called.
                if(rtmClient ==null) return;
                rtmClient.logout(new ResultCallback<Void>() {
                  @Override
                  public void onSuccess(Void aVoid) {
                    loggedIn = false;
                    LogUtil.e(logTag,"logout success!");
                  }

                  @Override
                  public void onFailure(ErrorInfo errorInfo) {
                    // A failed logout is treated like a successful one for loggedIn.
                    loggedIn = false;
                    LogUtil.e(logTag,"logout failure!");
                  }
                });
              }
            });
  }
}
