/*
 * Drives the splash screen: it initialises the HTTPS library, then either shows a privacy-consent
 * dialog or moves on. On the agreed path it waits 3 seconds or leaves at once, depending on
 * CheckUtils.checkInterval. The delayed runnable checks consent again and sends the user to the
 * guide if it is missing. Each exit starts the next activity, unregisters the activity from
 * EventBus and calls finish(). checkAndLaunch must be called first, because every later step uses
 * the activity it stores.
 */
package com.quametra.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import anno.httpconnection.httpslib.HttpsLibManager;
import anno.httpconnection.httpslib.config.AppConfig;
import anno.httpconnection.httpslib.utils.HandlerUtils;

import aona.architecture.commen.ipin.utils.CheckUtils;
import aona.architecture.commen.ipin.utils.StringUtils;
import aona.architecture.commen.ipin.web.WebActivity;

import com.quametra.GuideActivity;
import com.quametra.MainActivity;
import com.quametra.R;

import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;

public class ActivitySplashViewModel extends BaseViewModel {

  public Activity activity;

  public ActivitySplashViewModel(Application application) {
    super(application);
  }

 public void checkAndLaunch(Activity activity) {
    this.activity = activity;
    // The SDK is set up before the consent check, so this runs whether or not the user has agreed.
    initSdk();

    if (!AppConfig.isPrivacyAgreed(this.activity)) {
      showPrivacyDialog();
    } else {
      // The interval is 10*60*1000 = 600000 ms. When the check returns true the launch waits 3000
      // ms; otherwise it happens at once.
      if(CheckUtils.checkInterval(10*60*1000))
      {
        HandlerUtils.getHandler().postDelayed(delayedLaunch,3000);
      }
      else{
        gotoMain();
      }
    }
  }

  private void initSdk() {
    HttpsLibManager.getInstance().init(activity);
  }

  private Runnable delayedLaunch = new Runnable() {
    @Override
    public void run() {
      navigateAfterSplash();
    }
  };

  /**
   * Consent is read again when this runs rather than reusing the result from checkAndLaunch.
   */
  public void navigateAfterSplash() {
    if (!AppConfig.isPrivacyAgreed(activity)) {
      gotoGuide();
    } else {
      gotoMain();
    }
  }

  private void gotoGuide() {
    Intent intent = new Intent(activity, GuideActivity.class);
    intent.setAction(Intent.ACTION_VIEW);
    activity.startActivity(intent);
    EventBus.getDefault().unregister(activity);
    finish();
  }

  private void gotoMain() {
    Intent intent = new Intent(activity, MainActivity.class);
    intent.setAction(Intent.ACTION_VIEW);
    activity.startActivity(intent);
    EventBus.getDefault().unregister(activity);
    finish();
  }

  private void showPrivacyDialog() {
    // The dialog is shown before its window is configured, and the custom layout then replaces the
    // window's content. setCancelable(false) keeps a back press from dismissing it.
    final AlertDialog dialog = (new AlertDialog.Builder(activity)).create();
    dialog.show();
    dialog.setCancelable(false);
    Window window = dialog.getWindow();
    if (window != null) {
      window.setContentView(R.layout.dialog_initmate);
      window.setGravity(Gravity.CENTER);
      window.setBackgroundDrawableResource(R.drawable.shape_round_con15_white);
      int width = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
      // The width is four fifths of the display, using integer math: a 1080-pixel display gives
      // 1080*4/5 = 864.
      window.setLayout(width *4/5, LinearLayout.LayoutParams.WRAP_CONTENT);
      TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
      TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
      TextView tvAgree = (TextView)window.findViewById(R.id.tv_agree);
      String strContent = activity.getString(R.string.app_lanch_message);

      SpannableStringBuilder builder = new SpannableStringBuilder();
      strContent = StringUtils.format(strContent);
      builder.append(strContent);
      // The message must contain a 《 with at least six characters from it; the six characters
      // starting at the first one become the first policy link.
      int firstIndex = strContent.indexOf("《");
      builder.setSpan(new ClickableSpan() {
                         @Override
                         public void onClick(View widget) {
                           Intent intent = new Intent(activity, WebActivity.class);
                           intent.putExtra("key_title", activity.getString(R.string.login_new_policy_21));
                           intent.putExtra("key_url",  "http://static.example/oss-data/article201907041757039691074.html");
                           intent.setAction(Intent.ACTION_VIEW);
                           activity.startActivity(intent);
                         }

                         @Override
                         public void updateDrawState(TextPaint ds) {
                           super.updateDrawState(ds);
                         }

                       }
              , firstIndex, firstIndex + 6, 0);

      // lastIndexOf picks the final 《, so with two of them the second link covers separate text;
      // with only one, both spans would cover the same six characters.
      int lastIndex = strContent.lastIndexOf("《");
      builder.setSpan(new ClickableSpan() {
                         @Override
                         public void onClick(View widget) {
                           Intent intent = new Intent(activity, WebActivity.class);
                           intent.putExtra("key_title", activity.getString(R.string.login_new_policy_4));
                           intent.putExtra("key_url", "http://static.example/oss-data/article201907041813338381078.html");
                           intent.setAction(Intent.ACTION_VIEW);
                           activity.startActivity(intent);
                         }

                         @Override
                         public void updateDrawState(TextPaint ds) {
                           super.updateDrawState(ds);
                         }

                       }
              , lastIndex, lastIndex + 6, 0);

      // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the text
      // would only be displayed.
      tvContent.setMovementMethod(LinkMovementMethod.getInstance());
      tvContent.setText(builder, TextView.BufferType.SPANNABLE);

      tvCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Declining ends the app: the process is killed and System.exit follows.
          Process.killProcess(Process.myPid());
          System.exit(0);
        }
      });
      tvAgree.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
          // Agreeing always goes to the guide, never to the main screen, and skips the splash
          // delay.
          gotoGuide();
        }
      });
    }
  }
}
