/*
 * Backs the "My" tab screen by copying the current user's login and membership details into
 * observable fields and view backgrounds, and by exposing click listeners and binding commands
 * that open login, profile, settings and web pages. attach must run first, because refreshUserInfo
 * and every listener dereference the fragment and binding it stores. refreshUserInfo re-reads the
 * user from UserManager, rewrites the phone, school, login and VIP fields, then picks the logo and
 * card drawables from vipType and vipLevel. Login-gated listeners check the userInfo field, so
 * they see whatever was last loaded. Web destinations go through WebActivity with "key_url" and
 * "key_title" extras.
 */
package com.quametra.model;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import anno.httpconnection.httpslib.data.UserManager;
import anno.httpconnection.httpslib.enity.PermDisplayInfo;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.JSNewMessage;
import anno.httpconnection.httpslib.utils.UrlConstants;

import aona.architecture.commen.ipin.share.ShareInfo;
import aona.architecture.commen.ipin.util.DateUtils;
import aona.architecture.commen.ipin.web.WebActivity;
import aona.architecture.commen.ipin.widgets.dialog.DialogUtils;
import aona.architecture.commen.ipin.widgets.dialog.ShareDialog;

import com.quametra.R;
import com.quametra.activity.MySetingActivity;
import com.quametra.databinding.FragmentMyTotalNewBinding;
import com.quametra.fragment.TabMyFragment;
import com.quametra.module_login.CompleteUserActivity;
import com.quametra.module_login.LoginActivity;
import com.quametra.utils.AppUtils;
import com.quametra.widget.ToolMyBarModel;

import java.util.Date;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import org.greenrobot.eventbus.EventBus;

public class FragmentTabMyModel extends BaseViewModel {
    /**
     * The toolbar model is created once in the constructor and published here; attach later binds
     * it to the fragment.
     */
    public ObservableField<ToolMyBarModel> toolBarField = new ObservableField<>();
    ToolMyBarModel toolBarModel;

    /**
     * Set by attach; every listener and refreshUserInfo use it for context, strings, resources and
     * launching activities.
     */
    public TabMyFragment fragment;
    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> schoolInfo = new ObservableField<>("");
    public ObservableField<String> vipName = new ObservableField<>("");
    public ObservableField<String> vipDescription = new ObservableField<>("");
    public ObservableField<String> vipExpireText = new ObservableField<>("");
    public ObservableField<Integer> vipType = new ObservableField<>(0);
    public ObservableField<Integer> vipLevel = new ObservableField<>(0);
    /**
     * Set by attach; refreshUserInfo toggles the login views and sets the VIP logo and card
     * backgrounds through it.
     */
    FragmentMyTotalNewBinding binding;
    /**
     * Loaded when the model is built and replaced by each refreshUserInfo call; the login-gated
     * listeners read this field rather than asking UserManager again.
     */
    UserInfo userInfo = UserManager.getUserInfo();

    /**
     * Set true by refreshCommand; the delayed task re-enables pulling only while it is true.
     */
    boolean refreshPending;
    public ObservableBoolean refreshEnabled = new ObservableBoolean(true);
    /**
     * Starts at 0 and becomes 1 once attach has loaded user data and bound the toolbar.
     */
    public ObservableField<Integer> pageState = new ObservableField<>(0);

    public FragmentTabMyModel(Application application) {
        super(application);
        toolBarModel = new ToolMyBarModel(application);
        toolBarField.set(toolBarModel);
    }

    /**
     * The fields are stored before refreshUserInfo runs because that method reads both fragment
     * and binding.
     */
    public void attach(TabMyFragment fragment, FragmentMyTotalNewBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
        refreshUserInfo();
        toolBarModel.bindFragment((Fragment) fragment);
        pageState.set(1);
    }

    /**
     * Logged-in users go to profile completion and others go to login. Both use request code 0, as
     * does every startActivityForResult call in this class, so results reach the fragment with the
     * same code.
     */
    private void openProfile() {
        if (userInfo.isLogin()) {
            Intent intent = new Intent(fragment.getContext(), CompleteUserActivity.class);
            fragment.startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
            fragment.startActivityForResult(intent, 0);
        }
    }

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Disabling pulling first stops a second pull while the update_login event is still
            // being handled.
            refreshEnabled.set(false);
            refreshPending = true;
            JSNewMessage message = new JSNewMessage();
            message.setMessage("update_login");
            // Subscribers on the default EventBus receive the message; this command does not
            // reload user data itself.
            EventBus.getDefault().post(message);
            // Re-enable pull-to-refresh after one second
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshPending) {
                        refreshEnabled.set(true);
                    }
                }
            }, 1000);
        }
    });

    /**
     * Opens login without checking login state, unlike the gated listeners below.
     */
    public View.OnClickListener loginClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
            fragment.startActivityForResult(intent, 0);
        }
    };

    /**
     * Logged-in users get the VIP card page in WebActivity; everyone else is sent to login
     * instead.
     */
    public View.OnClickListener vipCardClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (userInfo.isLogin()) {
                Intent perms = new Intent(fragment.getContext(),
                        WebActivity.class);
                perms.putExtra(
                        "key_url",
                        UrlConstants.VIP_CARD_URL);
                perms.putExtra("key_title",
                        fragment.getString(
                                R.string.vip_card_buy_btn_1));
                perms.setAction(Intent.ACTION_VIEW);
                fragment.startActivity(perms);
            } else {
                Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
                fragment.startActivityForResult(intent, 0);
            }
        }
    };

    /**
     * Opens settings with no login check, using request code 0.
     */
    public View.OnClickListener settingsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent profile = new Intent(fragment.getContext(), MySetingActivity.class);
            fragment.startActivityForResult(profile, 0);
        }
    };

    /**
     * Mirrors userInfo.isLogin() as last read by refreshUserInfo; starts false until attach runs.
     */
    public ObservableField<Boolean> loggedIn = new ObservableField<>(false);

    /**
     * Lets a layout trigger openProfile through a binding command instead of a click listener.
     */
    public BindingCommand profileCommand = new BindingCommand(() -> FragmentTabMyModel.this.openProfile());
    /**
     * Unlike vipCardClick, this opens the privilege page without a login check and reuses the same
     * title string.
     */
    public View.OnClickListener vipPrivilegeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent perms = new Intent(fragment.getContext(),
                    WebActivity.class);
            perms.putExtra(
                    "key_url",
                    UrlConstants.VIP_PRIVILEGE_URL);
            perms.putExtra("key_title",
                    fragment.getString(
                            R.string.vip_card_buy_btn_1));
            perms.setAction(Intent.ACTION_VIEW);
            fragment.startActivity(perms);
        }
    };

    /**
     * Builds a share dialog for the hosting activity with a fixed title, link and content;
     * getActivity() must be non-null here, so the fragment has to be attached.
     */
    public View.OnClickListener shareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShareDialog shareDialog = new ShareDialog(fragment.getActivity());
            shareDialog.setShareInfo(new ShareInfo(fragment.getString(
                    R.string.share_share_friend_title),
                    "https://m.app.example/",
                    fragment.getString(R.string.share_share_friend_content),
                    fragment.getActivity()));
            shareDialog.show();
        }
    };

    public View.OnClickListener scoreClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (userInfo.isLogin()) {
                // This first bundle does not survive: the second putExtra under "bundle"
                // overwrites it, so WebActivity receives bundle1 with hidden_tool_bar false.
                Bundle bundle = new Bundle();
                Intent intent = new Intent(fragment.getContext(),
                        WebActivity.class);
                intent.putExtra("bundle", bundle);
                intent.putExtra("key_url", UrlConstants.MY_SCORE_URL);
                intent.putExtra("key_title", fragment.getString(R.string.home_v2_my_score));
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("hidden_tool_bar", false);
                intent.putExtra("bundle", bundle1);
                fragment.startActivity(intent);
            } else {
                Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
                fragment.startActivityForResult(intent, 0);
            }
        }
    };

    /**
     * Uses the same login gate as vipCardClick and opens the XTB page.
     */
    public View.OnClickListener xtbClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (userInfo.isLogin()) {
                Intent perms = new Intent(fragment.getContext(),
                        WebActivity.class);
                perms.putExtra(
                        "key_url",
                        UrlConstants.XTB_URL);
                perms.putExtra("key_title",
                        fragment.getString(
                                R.string.home_v7_xtb_zy_3));
                perms.setAction(Intent.ACTION_VIEW);
                fragment.startActivity(perms);
            } else {
                Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
                fragment.startActivityForResult(intent, 0);
            }
        }
    };

    public View.OnClickListener upgradeNoticeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shows a tip dialog with an image and two fixed messages; the confirm listener opens
            // the feedback page and the other listener does nothing.
            DialogUtils.showTipDialog(fragment.getContext(), false, fragment.getActivity().getResources().getDrawable(R.drawable.update_data), "该功能正在升级,即将上线", "如果你有任何有关产品使用和功能设计的建议,欢迎向我们提出", R.string.yes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(fragment.getContext(), WebActivity.class);
                    intent.putExtra("key_url", UrlConstants.FEEDBACK_URL);
                    intent.putExtra("key_title", fragment.getString(R.string.helper_feed_back));
                    intent.setAction(Intent.ACTION_VIEW);
                    fragment.startActivity(intent);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    };

    /**
     * Uses the same login gate as vipCardClick and opens the action code page.
     */
    public View.OnClickListener actionCodeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (userInfo.isLogin()) {
                Intent perms = new Intent(fragment.getContext(),
                        WebActivity.class);
                perms.putExtra(
                        "key_url",
                        UrlConstants.ACTION_CODE_URL);
                perms.putExtra("key_title",
                        fragment.getString(
                                R.string.profile_my_actioncode));
                perms.setAction(Intent.ACTION_VIEW);
                fragment.startActivity(perms);
            } else {
                Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
                fragment.startActivityForResult(intent, 0);
            }
        }
    };

    public View.OnClickListener clearCacheClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hands cache clearing to AppUtils with the hosting activity.
            AppUtils.clearCache(fragment.getActivity());
        }
    };

    /**
     * The about page address is written inline rather than taken from UrlConstants;
     * hidden_share_btn false travels in the "bundle" extra, and no ACTION_VIEW action is set.
     */
    public View.OnClickListener aboutUsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent2 = new Intent(fragment.getContext(),
                    WebActivity.class);
            intent2.putExtra(
                    "key_url",
                    "http://storage-oss.example/oss-data/article202002282136515501213.html");
            intent2.putExtra("key_title", fragment.getString(R.string.profile_about_us));
            Bundle options = new Bundle();
            options.putBoolean("hidden_share_btn", false);
            intent2.putExtra("bundle", options);
            fragment.startActivity(intent2);
        }
    };

    /**
     * Opens the same feedback page that the upgrade notice's confirm button leads to, without a
     * login check.
     */
    public View.OnClickListener feedbackClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent2 = new Intent(fragment.getContext(),
                    WebActivity.class);
            intent2.putExtra(
                    "key_url",
                    UrlConstants.FEEDBACK_URL);
            intent2.putExtra(
                    "key_title",
                    fragment
                            .getString(R.string.helper_feed_back));
            intent2.setAction(Intent.ACTION_VIEW);
            fragment.startActivity(intent2);
        }
    };

    /**
     * Opens the research team page; like aboutUsClick, it sets no action on the intent.
     */
    public View.OnClickListener researchTeamClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent2 = new Intent(fragment.getContext(),
                    WebActivity.class);
            intent2.putExtra(
                    "key_url",
                    UrlConstants.RESEARCH_TEAM_URL);
            intent2.putExtra(
                    "key_title",
                    fragment.getString(R.string.profile_research_team));
            fragment.startActivity(intent2);
        }
    };

    /**
     * Can be called again whenever login state may have changed; it needs fragment and binding
     * already set by attach.
     */
    public void refreshUserInfo() {
        userInfo = UserManager.getUserInfo();
        // A null user gives a null perm, so both the logged-out branch and the VIP defaults below
        // apply.
        PermDisplayInfo perm = userInfo == null ? null : userInfo.getPermDisplayInfo();
        if (userInfo != null && userInfo.isLogin()) {
            phone.set(userInfo.getPhone());
            loggedIn.set(true);
            // Disabling both login views while logged in stops taps on them from starting login
            // again.
            binding.loginEntry.setEnabled(false);
            binding.loginHeader.setEnabled(false);
            // A missing grade name falls back to a fixed grade label, and the school name is
            // appended after it.
            schoolInfo.set((userInfo.getOwnGradeName() == null ? "高三 " : (userInfo.getOwnGradeName() + " ")) +
                    userInfo.getOwnSchoolName());
        } else {
            loggedIn.set(false);
            phone.set(fragment.getString(R.string.profile_login_register));
            binding.loginEntry.setEnabled(true);
            binding.loginHeader.setEnabled(true);
            schoolInfo.set(fragment.getString(R.string.login_text));
        }

        if (perm != null) {
            vipType.set(perm.getPerm_type());
            vipLevel.set(perm.getPerm_level());

            if (perm.getPerm_name() != null && !perm.getPerm_name().equals("")) {
                // A non-empty permission name is shown with a leading space; a null or empty name
                // falls back to the open-VIP string.
                vipName.set(" " + perm.getPerm_name());
            } else {
                vipName.set(fragment.getString(R.string.profile_open_vip));
            }

            vipDescription.set(perm.getText());

            // new Date reads invalid_time as milliseconds since the epoch; a value of 0 means no
            // expiry text is shown.
            if (perm.getInvalid_time() != 0) {
                vipExpireText.set(DateUtils.format(new Date(perm.getInvalid_time()),
                            "yyyy/MM/dd") + " 到期");
            } else {
                vipExpireText.set("");
            }
        } else {
            // Without permission info the VIP state resets to type 0 and level 0, which the
            // drawable choice below handles like any type other than 4.
            vipType.set(0);
            vipLevel.set(0);
            vipName.set(fragment.getString(R.string.profile_open_vip));
            vipDescription.set("");
            vipExpireText.set("");
        }

        // Type 4 or level 1 gives the experience logo, level 2 gives blue, and anything else gives
        // gold. For example, type 0 level 0 (no perm) shows gold, and type 1 level 2 shows blue.
        binding.vipLogo
                .setBackground(vipType.get() == 4 ? fragment.getResources().getDrawable(R.drawable.icon_vip_experience_logo) : (vipLevel.get() == 1 ? fragment.getResources().getDrawable(R.drawable.icon_vip_experience_logo) : (vipLevel.get() == 2 ? fragment
                        .getResources().getDrawable(R.drawable.icon_vip_org_blue) : fragment.getResources().getDrawable(R.drawable.icon_vip_org_glod))));


        // Only type 4 gets a coloured card: blue for level 1 or 2 and gold otherwise, while every
        // other type gets white. For example, type 4 level 3 gives gold, and type 1 level 2 gives
        // white.
        binding.vipCard.setBackground(vipType.get() == 4 ? (vipLevel.get() == 1 ? fragment
                .getResources().getDrawable(R.drawable.vip_corner_blue_bg)
                : vipLevel.get() == 2 ? fragment
                .getResources().getDrawable(R.drawable.vip_corner_blue_bg) : fragment
                .getResources().getDrawable(R.drawable.vip_corner_glod_bg))
                : fragment.getResources().getDrawable(R.drawable.vip_corner_white_bg));

    }


}
