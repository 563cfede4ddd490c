/*
 * Settings screen with update check, about us, user agreement, feedback and logout rows, and the
 * current version shown. A single onClick dispatches on view id: the web pages open in WebActivity
 * and feedback opens FeedbackActivity. Logout and update prompts go through showCommonAlert, which
 * keeps one dialog in alertDialog. Results return through the AccountListener and UpdateListener
 * callbacks, which hide the progress the action started. The account listener is registered only
 * between onStart and onStop.
 */
package com.quametra.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.account.UserAccount;
import com.quametra.module.account.listener.AccountListener;
import com.quametra.module.account.model.LoginResult;
import com.quametra.module.stat.StatTracker;
import com.quametra.module.update.UpdateListener;
import com.quametra.module.update.UpdateManager;
import com.quametra.update.UpdateModel;
import aona.architecture.commen.ipin.web.WebActivity;
import com.quametra.widgets.CommonAlertDialog;
import com.pelnenex.lib.util.app.AppInfo;

public class SettingActivity extends BaseActivity implements View.OnClickListener, AccountListener, UpdateListener {

    private TextView titleText;
    private ImageView backButton;
    private RelativeLayout checkUpdateLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout userAgreementLayout;
    private RelativeLayout logoutLayout;
    private RelativeLayout feedbackLayout;

    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        initViews();
        showVersion();
    }

    @Override
    public void onStart() {
        super.onStart();
        UserAccount account = AppGlobal.getInstance().getUserAccount();
        if (account != null) {
            account.addAccountListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        UserAccount account = AppGlobal.getInstance().getUserAccount();
        if (account != null) {
            account.removeAccountListener(this);
        }
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_topbar_title);
        backButton = (ImageView) findViewById(R.id.iv_back);

        titleText.setText(R.string.setting_title);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        checkUpdateLayout = (RelativeLayout) findViewById(R.id.rl_setting_check_update);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.rl_setting_about_us);
        userAgreementLayout = (RelativeLayout) findViewById(R.id.rl_setting_user_agreement);
        logoutLayout = (RelativeLayout) findViewById(R.id.rl_setting_logout);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_setting_feelback);
        versionText = (TextView) findViewById(R.id.tv_setting_current_version);

        // The traffics row is always hidden on this screen.
        findViewById(R.id.rl_setting_traffics).setVisibility(View.GONE);
        checkUpdateLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);

        // With no login at creation time, the logout row and its top divider are hidden, so logout
        // is offered only to a logged-in user.
        UserAccount account = AppGlobal.getInstance().getUserAccount();
        boolean loginIn = account.isLogin();
        if (!loginIn) {
            findViewById(R.id.v_setting_logout_top_line).setVisibility(View.GONE);
            findViewById(R.id.rl_setting_logout).setVisibility(View.GONE);
        }
    }

    private void showVersion() {
        String version = AppInfo.versionName;

        // The version name fills the placeholder in setting_current_version.
        versionText.setText(getString(R.string.setting_current_version, version));

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                close();
                break;

            case R.id.rl_setting_feelback:
                openFeedback();
                break;

            // The update check and the user agreement rows also log a StatTracker event; the other
            // rows do not.
            case R.id.rl_setting_check_update:
                checkUpdate();

                StatTracker.onEvent(this, "setting_update");
                break;

            case R.id.rl_setting_about_us:
                openAboutUs();
                break;

            case R.id.rl_setting_user_agreement:
                openUserAgreement();
                StatTracker.onEvent(this, "setting_protocol");
                break;

            case R.id.rl_setting_logout:
                confirmLogout();
                break;

            case R.id.rl_setting_debug:
                startActivity(new Intent(this, DebugActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The listener is set before checkUpdate so that the result reaches onUpdateChecked or
     * onUpdateError, and each of those hides the progress shown here.
     */
    private void checkUpdate() {
        showProgress(R.string.update_progress_msg, true);
        UpdateManager.getInstance().setUpdateListener((UpdateListener) this);
        UpdateManager.getInstance().checkUpdate();
    }

    /**
     * Both web pages open WebActivity with the title in "key_title" and the page address in
     * "key_url".
     */
    private void openAboutUs() {
        Intent i = new Intent(this, WebActivity.class);
        i.putExtra("key_title", getString(R.string.setting_about_us));
        i.putExtra("key_url", "http://m.volunteer-app.example/about_us");
        i.setAction(Intent.ACTION_VIEW);
        startActivity(i);
    }

    private void openUserAgreement() {
        Intent i = new Intent(this, WebActivity.class);
        i.putExtra("key_title", getString(R.string.setting_user_agreement));
        i.putExtra("key_url", "http://m.volunteer-app.example/user_protocol");
        i.setAction(Intent.ACTION_VIEW);
        startActivity(i);
    }

    private void confirmLogout() {
        showLogoutAlert();
    }

    private void openFeedback() {
        Intent i = new Intent(this, FeedbackActivity.class);
        // "value_feed" makes FeedbackActivity show the feedback title instead of the ask wording.
        i.putExtra("key_form", "value_feed");
        i.setAction(Intent.ACTION_VIEW);
        startActivity(i);
    }

    /**
     * Single dialog slot; each showCommonAlert call replaces whatever it holds.
     */
    CommonAlertDialog alertDialog;

    /**
     * The positive button gets a LogoutConfirmListener and the negative a LogoutCancelListener,
     * both given this activity. showCommonAlert wraps each of them.
     */
    private void showLogoutAlert() {
        showCommonAlert(getString(R.string.setting_logout_alert_title), getString(R.string.setting_logout_alert_msg),
                R.string.setting_logout_positive, new LogoutConfirmListener(this), new LogoutCancelListener(this));

    }

    final void doLogout() {
        // Progress stays up until onLogoutFinished hides it.
        showProgress(R.string.logouting, false);
        UserAccount account = AppGlobal.getInstance().getUserAccount();
        if (account != null) {
            account.logout(false);
        }

    }

    @Override
    public void onLoginIpinFinished(LoginResult rs) {

    }

    @Override
    public void onLogoutFinished(boolean payload) {
        // true closes the settings screen after logout; false leaves it open and shows a failure
        // toast.
        hideProgress();
        if (payload) {
            this.finish();
        } else {
            Toast.makeText(getApplicationContext(), R.string.logout_fail, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpdateChecked(UpdateModel upp) {
        // Once the activity is finished or finishing, all UI work is skipped, including hiding the
        // progress.
        if (isFinished() || isFinishing()) {
            return;
        }
        hideProgress();

        // A null model is treated the same as already being on the latest version.
        if (upp == null) {
            Toast.makeText(SettingActivity.this, R.string.update_newest_version, Toast.LENGTH_LONG).show();
            return;
        }

        // Type "market" switches the positive button to the third-party market label. The flag and
        // the model are also passed to UpdateDialogListener.
        boolean channelMarketOnly = "market".equals(upp.getType());
        if (UpdateManager.getInstance().isLatestVersion(upp)) {
            Toast.makeText(SettingActivity.this, R.string.update_newest_version, Toast.LENGTH_LONG).show();
        } else {
            showCommonAlert(upp.getTitle(), upp.getFeature(), channelMarketOnly ? R.string.update_third_parter_market
                            : R.string.update_now,
                    new UpdateDialogListener(this, channelMarketOnly, upp),
                    new UpdateCancelListener(this));
        }
    }

    @Override
    public void onUpdateError(String err) {
        if (isFinished())
            return;

        hideProgress();
        Toast.makeText(SettingActivity.this, err, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds a new dialog on every call: an existing one is dismissed if showing and then dropped,
     * so alertDialog holds only the newest. Each caller listener is wrapped in
     * AlertPositiveListener or AlertNegativeListener, and the negative label is always
     * R.string.no. Back and a touch outside both cancel the dialog.
     */
    @Override
    public void showCommonAlert(String title, String tip, int posRes, View.OnClickListener posListener,
            View.OnClickListener negListener) {
        // Nothing is shown for a finished activity.
        if (isFinished()) {
            return;
        }

        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
            alertDialog = null;
        }

        alertDialog = new CommonAlertDialog(SettingActivity.this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(tip);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setPositiveButton(posRes, new AlertPositiveListener(this, posListener));
        alertDialog.setNegativeButton(R.string.no, new AlertNegativeListener(this, negListener));
        alertDialog.show();
    }
}
