/*
 * Hosts a five-page ViewPager with a bottom tab bar and drives a chain of network requests whose
 * responses come back over EventBus as ResultMessage objects keyed by a tag string. initData sends
 * the version check tagged "post_get_version", and the pager is built only when that response
 * reaches getMessage. In getMessage most cases store their payload through UserDataHandler and
 * then start the next request, so the tag strings link the steps into a sequence. The sequence
 * ends in a school recommendation request whose variant depends on the stored ncee type. The
 * JSNewMessage subscriber reacts to login, logout and token events by re-requesting user data or
 * rebuilding the pager. Subclasses supply the page fragments in tab order.
 */
package com.quametra.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.NceeTypeConfig;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.JSNewMessage;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;
import anno.httpconnection.httpslib.utils.version.VersionUtils;

import aona.architecture.commen.ipin.statistics.AnalyticsTracker;
import aona.architecture.commen.ipin.net.RequestClient;
import aona.architecture.commen.ipin.helper.ScoreCompletionHelper;

import com.android.volley.VolleyLog;
import com.quametra.BR;
import com.quametra.IpinApplication;
import com.quametra.R;
import com.quametra.adapter.ViewPagerTabAdapter;
import com.quametra.helper.UserDataHandler;
import com.quametra.databinding.ActivityMainLabBinding;
import com.quametra.model.FragmentTabMainModel;
import com.quametra.module_login.CompleteUserActivity;
import com.quametra.tracking.PageTracker;
import com.quametra.update.AppUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseTabPagerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in initData and read by checkAppVersion, so it stays null until initData runs.
     */
    Context context;
    /**
     * Snapshot taken when the fragment is constructed; some response cases re-read the store into
     * it, but "get_ncee_distance" uses whatever snapshot is held at that moment.
     */
    UserInfo userInfo = UserInfoStore.getUserInfo();
    /**
     * Lets only the first "needs detail" result schedule the delayed CompleteUserActivity launch.
     * Example: get_user_info and then user_perm_all both report need-detail, so the counter goes
     * to 1 (launch posted) and then 2 (skipped); after 3 seconds the runnable starts the activity
     * and resets it to 0.
     */
    int completeDetailPrompts = 0;
    UserInfo cachedUserInfo = UserInfoStore.getUserInfo();
    /**
     * Static, so it is shared by every instance; only a click on the tab at index 2 increments it,
     * and nothing here resets it.
     */
    public static int clickCount = 0;
    /**
     * Replaced on every initViewPager call with a fresh list from createFragments.
     */
    private List<Fragment> fragments;
    /**
     * Bound to the main looper so the delayed prompt runs on the UI thread; onDestroy clears it so
     * a pending launch cannot fire after the fragment is gone.
     */
    private final Handler promptHandler = new Handler(Looper.getMainLooper());
    /**
     * Held so that a rebuild can detach the previous listener; without it each rebuild would add
     * another listener and repeat the page 0 and page 4 requests.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Both getMessage subscribers receive events only while registered, from here until onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Drops any pending prompt runnable and resets the counter. When a CompleteUserActivity
     * instance is currently set, it is unregistered from the bus as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        promptHandler.removeCallbacksAndMessages(null);
        completeDetailPrompts = 0;
        if (CompleteUserActivity.currentActivity != null) {
            EventBus.getDefault().unregister(CompleteUserActivity.currentActivity);
        }
    }

    /**
     * onResume and onStop only write lifecycle log lines under the "recycle_life" tag.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("recycle_life", "onResume: BaseTabPagerFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.e("recycle_life", "onStop: BaseTabPagerFragment");
    }

    /**
     * This layout provides the pager and the five tab items; every binding access in this class
     * casts to ActivityMainLabBinding.
     */
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.activity_main_lab;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * ViewModelProviders scopes the model to this fragment, so repeated getTabMainModel calls
     * return the same instance that is bound to the layout.
     */
    @Override
    public BaseViewModel initViewModel() {
        return getTabMainModel();
    }

    public FragmentTabMainModel getTabMainModel() {
        return ViewModelProviders.of(this).get(FragmentTabMainModel.class);
    }

    /**
     * Context must be captured before checkAppVersion, which reads the version name from it. For a
     * logged-in user the stored school list is reset to an empty list.
     */
    @Override
    public void initData() {
        context = getContext();
        checkAppVersion();

        if (userInfo.isLogin()) {
            UserInfoStore.saveSchoolList(new ArrayList<>());
        }
    }

    /**
     * Sends only the part of the version name before the first underscore, e.g. "5.2.1_beta"
     * becomes "5.2.1", and a name with no underscore is sent whole. The response tag is what
     * getMessage matches to build the pager.
     */
    protected void checkAppVersion() {
        String currentVersion = VersionUtils.getVersionName(context);
        Map<String, Object> params = new HashMap<>();
        params.put("cur_version", currentVersion.split("_")[0]);
        params.put("app_type", 2);
        AppUpdater.getInstance().requestUpdate(ApiConfig.latestVersionUrl, params, "post_get_version");
    }

    /**
     * Called on each "post_get_version" response and on "token_out", so it can run more than once.
     * An offscreen limit of 4 with five pages keeps every page alive. Home is highlighted directly
     * at the end because ViewPager does not call onPageSelected for the page shown on first
     * attach.
     */
    private void initViewPager() {
        fragments = createFragments();
        ViewPagerTabAdapter pagerAdapter = new ViewPagerTabAdapter(getChildFragmentManager(), fragments);
        ((ActivityMainLabBinding) binding).viewPager.setAdapter(pagerAdapter);
        ((ActivityMainLabBinding) binding).viewPager.setOffscreenPageLimit(4);
        ((ActivityMainLabBinding) binding).viewPager.setNoScroll(true);
        // Detach the listener from the previous build before adding the new one.
        if (pageChangeListener != null) {
            ((ActivityMainLabBinding) binding).viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        // Clears all ten icon and text selected states, then selects the pair for the new
        // position; a position outside 0 to 4 leaves every tab unselected.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((ActivityMainLabBinding) binding).tabHomeIcon.setSelected(false);
                ((ActivityMainLabBinding) binding).tabHomeText.setSelected(false);
                ((ActivityMainLabBinding) binding).tabSecondIcon.setSelected(false);
                ((ActivityMainLabBinding) binding).tabSecondText.setSelected(false);
                ((ActivityMainLabBinding) binding).tabMainIcon.setSelected(false);
                ((ActivityMainLabBinding) binding).tabMainText.setSelected(false);
                ((ActivityMainLabBinding) binding).tabThirdIcon.setSelected(false);
                ((ActivityMainLabBinding) binding).tabThirdText.setSelected(false);
                ((ActivityMainLabBinding) binding).tabMyIcon.setSelected(false);
                ((ActivityMainLabBinding) binding).tabMyText.setSelected(false);
                // Selecting the home page also refreshes the distance data, tagged
                // "get_ncee_distance_refresh", a tag that the ResultMessage switch does not match.
                if (position == 0) {
                    PageTracker.currentPagePath = "/app/home";
                    ((ActivityMainLabBinding) binding).tabHomeIcon.setSelected(true);
                    ((ActivityMainLabBinding) binding).tabHomeText.setSelected(true);

                    RequestClient.getInstance().getApi().get(ApiConfig.nceeDistanceUrl, null, "get_ncee_distance_refresh");
                } else if (position == 1) {
                    ((ActivityMainLabBinding) binding).tabSecondIcon.setSelected(true);
                    ((ActivityMainLabBinding) binding).tabSecondText.setSelected(true);
                } else if (position == 2) {
                    ((ActivityMainLabBinding) binding).tabMainIcon.setSelected(true);
                    ((ActivityMainLabBinding) binding).tabMainText.setSelected(true);
                } else if (position == 3) {
                    ((ActivityMainLabBinding) binding).tabThirdIcon.setSelected(true);
                    ((ActivityMainLabBinding) binding).tabThirdText.setSelected(true);
                } else if (position == 4) {
                    // Selecting the last page requests permission display info tagged
                    // "user_perm_all1", which the ResultMessage switch also does not match.
                    PageTracker.currentPagePath = "/app/mine";

                    RequestClient.getInstance().getApi().get(ApiConfig.userPermDisplayInfoUrl, null, "user_perm_all1");

                    ((ActivityMainLabBinding) binding).tabMyIcon.setSelected(true);
                    ((ActivityMainLabBinding) binding).tabMyText.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        ((ActivityMainLabBinding) binding).viewPager.addOnPageChangeListener(pageChangeListener);

        ((ActivityMainLabBinding) binding).llTabItemMain.setOnClickListener(this);
        ((ActivityMainLabBinding) binding).llTabItemHome.setOnClickListener(this);
        ((ActivityMainLabBinding) binding).llTabItemSecond.setOnClickListener(this);
        ((ActivityMainLabBinding) binding).llTabItemThird.setOnClickListener(this);
        ((ActivityMainLabBinding) binding).llTabItemMy.setOnClickListener(this);

        ((ActivityMainLabBinding) binding).tabHomeIcon.setSelected(true);
        ((ActivityMainLabBinding) binding).tabHomeText.setSelected(true);
    }

    /**
     * Passes a null bundle; handleTabClick never reads it.
     */
    @Override
    public void onClick(View v) {
        handleTabClick(v, null);
    }

    /**
     * Each tab sets the current page path and AnalyticsTracker.firstLaunch before tracking, so the
     * click event carries the new path. It then switches pages without animation, and
     * onPageSelected updates the highlight and sends any page request.
     */
    private void handleTabClick(View v, Bundle bundle) {
        switch (v.getId()) {
            case R.id.ll_tab_item_home://主页
                PageTracker.currentPagePath = "/app/home";
                AnalyticsTracker.firstLaunch = "/app/home";
                PageTracker.trackEvent("WMZY-APP-10282", null,
                        "click", PageTracker.currentPagePath);

                ((ActivityMainLabBinding) binding).viewPager.setCurrentItem(0, false);
                break;

            case R.id.ll_tab_item_second://规划
                PageTracker.currentPagePath = "/app/guihua";
                AnalyticsTracker.firstLaunch = "/app/guihua";
                PageTracker.trackEvent("WMZY-APP-10283", null,
                        "click", PageTracker.currentPagePath);

                ((ActivityMainLabBinding) binding).viewPager.setCurrentItem(1, false);
                break;
            case R.id.ll_tab_item_main://志愿
                // The only place clickCount grows.
                clickCount++;
                PageTracker.currentPagePath = "/app/zhiyuan";
                AnalyticsTracker.firstLaunch = "/app/zhiyuan";
                PageTracker.trackEvent("WMZY-APP-10284", null,
                        "click", PageTracker.currentPagePath);
                ((ActivityMainLabBinding) binding).viewPager.setCurrentItem(2, false);
                break;
            case R.id.ll_tab_item_third://专家
                PageTracker.currentPagePath = "/app/zhuanjia";
                AnalyticsTracker.firstLaunch = "/app/zhuanjia";
                PageTracker.trackEvent("WMZY-APP-10285", null,
                        "click", PageTracker.currentPagePath);

                ((ActivityMainLabBinding) binding).viewPager.setCurrentItem(3, false);
                break;
            case R.id.ll_tab_item_my:
                PageTracker.currentPagePath = "/app/mine";
                AnalyticsTracker.firstLaunch = "/app/mine";
                PageTracker.trackEvent("WMZY-APP-10286", null,
                        "click", PageTracker.currentPagePath);

                ((ActivityMainLabBinding) binding).viewPager.setCurrentItem(4, false);
                break;
            default:
                break;
        }
    }

    /**
     * Simulates a home tab click so the same path update, tracking and page switch run; the
     * "go_home" message triggers it.
     */
    protected void goHome() {
        ((ActivityMainLabBinding) binding).llTabItemHome.callOnClick();
    }

    /**
     * Must return the pages in tab order (home, second, main, third, my), because the click
     * handler selects indices 0 to 4.
     */
    protected abstract List<Fragment> createFragments();

    /**
     * Runs on the main thread. Each case stores its response and then starts the request for the
     * next step; unknown tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ResultMessage message) {
        switch (message.getUrlCode()) {
            // The pager is built only after the version response, so the tabs have no adapter
            // until it arrives.
            case "post_get_version":
                UserDataHandler.checkAppUpdate(message, this);
                initViewPager();
                break;
            // Marquee data leads to the banner request, banner data leads to salary rankings and
            // sw tokens, and the sw tokens lead to the news list.
            case "get_marquee_left_right_search_ad_list":
                UserDataHandler.broadcastMarqueeList(message);
                UserDataHandler.requestBannerAds();
                break;
            case "get_banner_ad_list":
                UserDataHandler.broadcastBannerList(message);
                UserDataHandler.requestMajorRankSalary();
                UserDataHandler.fetchSwTokens();
                break;
            case "shengwang":
                UserDataHandler.saveSwTokens(message);
                UserDataHandler.requestNewsList();
                break;
            case "get_major_rank_salary":
                UserDataHandler.broadcastHeighSalaryList(message);
                userInfo = UserInfoStore.getUserInfo();
                if (userInfo.isLogin()) {
                    // The (Map) cast picks the post overload that takes a parameter map.
                    RequestClient.getInstance().getApi().post(ApiConfig.userDetailUrlAlt, (Map) null, "get_user_detail");
                }
                break;
            case "get_user_info_perm":
                UserDataHandler.handleLoginResponse(message, this);
                UserDataHandler.requestMarqueeAds();
                break;
            // Logged-out users skip the user-info request; they get marquee ads and an
            // "update_login1" broadcast instead.
            case "get_ncee_distance":
                if (userInfo.isLogin()) {
                    UserDataHandler.requestUserInfo(userInfo.isLogin());
                } else {
                    UserDataHandler.requestMarqueeAds();
                    JSNewMessage jsNewMessage = new JSNewMessage();
                    jsNewMessage.setMessage("update_login1");
                    EventBus.getDefault().post(jsNewMessage);
                }
                break;
            case "getlist":
                UserDataHandler.broadcastNewsList(message);

                // Uses the plain "get_ncee_distance" tag, unlike the refresh tag sent on page
                // selection, so this response continues the chain.
                RequestClient.getInstance().getApi().get(ApiConfig.nceeDistanceUrl, null, "get_ncee_distance");
                break;
            // Re-reads the store after handleLogin so the checks below see the updated user; the
            // detail request at the end is sent whether or not the user is logged in.
            case "get_user_info":
                UserDataHandler.handleLogin(message, this);
                userInfo = UserInfoStore.getUserInfo();

                if (userInfo.isLogin()) {
                    if (userInfo.isNeedCompleteDetail()) {
                        completeDetailPrompts++;
                        // Only the first need-detail result schedules the launch, 3000 ms later; a
                        // user needing detail is not offered the score prompt.
                        if (completeDetailPrompts == 1) {
                            // The shared handler is bound to the main looper and is cleared
                            // in onDestroy.
                            promptHandler.postDelayed(new Runnable() {
                                public void run() {
                                    startActivity(CompleteUserActivity.class);
                                    completeDetailPrompts = 0;
                                }
                            }, 3000);
                        }
                    } else if (userInfo.isNeedCompleteScore()) {
                        ScoreCompletionHelper.show(this);
                    }
                }
                RequestClient.getInstance().getApi().post(ApiConfig.userDetailUrlAlt, (Map) null, "get_user_detail");
                break;
            case "get_user_detail":
                UserDataHandler.handleUserProfile(message);
                RequestClient.getInstance().getApi().get(ApiConfig.userPermDisplayInfoUrl, null, "user_perm_all");
                break;
            case "get_user_score":
                UserDataHandler.saveUserScore(message);
                JSNewMessage jsNewMessage = new JSNewMessage();
                jsNewMessage.setMessage("update_userscore");
                EventBus.getDefault().post(jsNewMessage);
                RequestClient.getInstance().getApi().get(ApiConfig.userPermDisplayInfoUrl, null, "user_perm_all");
                break;
            // Same prompt logic as get_user_info, with exceptions caught and printed, then the
            // ncee type config request.
            case "user_perm_all":
                UserDataHandler.savePermDisplayInfo(message);
                userInfo = UserInfoStore.getUserInfo();
                userInfo = UserInfoStore.getUserInfo();
                try {
                    if (userInfo.isLogin()) {
                        if (userInfo.isNeedCompleteDetail()) {
                            completeDetailPrompts++;
                            if (completeDetailPrompts == 1) {
                                promptHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(CompleteUserActivity.class);
                                        completeDetailPrompts = 0;
                                    }
                                }, 3000);
                            }
                        } else if (userInfo.isNeedCompleteScore()) {
                            ScoreCompletionHelper.show(this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestClient.getInstance().getApi().get(ApiConfig.nceeTypeConfigUrl, null, "get_ncee_type_config");
                break;
            // An ncee type of 1 fetches the recommendation list tagged "get_user_school"; any
            // other type posts page 1 with page size 7 tagged "new_ncee_eu_recommend".
            case "get_ncee_type_config":
                UserDataHandler.saveNceeTypeConfig(message);
                NceeTypeConfig nceeTypeConfig = UserInfoStore.getNceeTypeConfig();
                LogUtil.e(VolleyLog.TAG, "getMessage: nceeTypeConfig.getNcee_type" + nceeTypeConfig.getNcee_type());
                JSNewMessage jsNewMessage1 = new JSNewMessage();
                jsNewMessage1.setMessage("update_nceetypeconfig");
                EventBus.getDefault().post(jsNewMessage1);
                Map<String, Object> params = new HashMap();
                if (nceeTypeConfig.getNcee_type() == 1) {
                    RequestClient.getInstance().getApi().get(ApiConfig.cwbnRecommendUrl, null, "get_user_school");
                } else {
                    LogUtil.e("EventMessage", "nceeTypeConfig.getNcee_type():" + nceeTypeConfig.getNcee_type());
                    params.put("page", 1);
                    params.put("page_size", 7);
                    RequestClient.getInstance().getApi().post(ApiConfig.nceeEuRecommendUrl, params, "new_ncee_eu_recommend");
                }
                break;
            // Stores batch info, then branches on the stored ncee type the same way as
            // get_ncee_type_config.
            case "get_user_batch":
                UserDataHandler.saveBatchInfo(message);

                Map<String, Object> params1 = new HashMap();
                cachedUserInfo = UserInfoStore.getUserInfo();
                NceeTypeConfig nceeTypeConfig1 = UserInfoStore.getNceeTypeConfig();
                LogUtil.log(VolleyLog.TAG, "getMessage: nceeTypeConfig.getNcee_type" + nceeTypeConfig1.getNcee_type());
                if (nceeTypeConfig1.getNcee_type() == 1) {
                    RequestClient.getInstance().getApi().get(ApiConfig.cwbnRecommendUrl, null, "get_user_school");
                } else {
                    LogUtil.e("EventMessage", "nceeTypeConfig.getNcee_type():" + nceeTypeConfig1.getNcee_type());
                    params1.put("page", 1);
                    params1.put("page_size", 7);
                    RequestClient.getInstance().getApi().post(ApiConfig.nceeEuRecommendUrl, params1, "new_ncee_eu_recommend");
                }
                break;
            // Both recommendation results broadcast the same "update_schoollist" message, so
            // listeners refresh whichever list was fetched.
            case "get_user_school":
                UserDataHandler.saveSchoolList(message);
                JSNewMessage newMessage = new JSNewMessage();
                newMessage.setMessage("update_schoollist");
                EventBus.getDefault().post(newMessage);
                break;
            case "new_ncee_eu_recommend":
                UserDataHandler.saveEuList(message);
                JSNewMessage newMessage1 = new JSNewMessage();
                newMessage1.setMessage("update_schoollist");
                EventBus.getDefault().post(newMessage1);
                break;
        }
    }


    /**
     * Reads the store into a local userInfo that hides the field, so these branches always see the
     * latest stored user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(JSNewMessage message) {
        UserInfo userInfo = UserInfoStore.getUserInfo();
        // Re-tags the same message as "update_login1" and posts it again; this subscriber then
        // receives it in the no-op branch, so the repost does not loop back here.
        if (message.getMessage().equals("Login_out")) {
            IpinApplication.setUnreigstJiGuang(AppContextHolder.getInstance().getContext());
            PageTracker.setBaseParams();
            AnalyticsTracker.setBaseParams();
            message.setMessage("update_login1");
            RequestClient.getInstance().getApi().get(ApiConfig.userPermDisplayInfoUrl, null, "user_perm_all1");
            // Sends an empty link when no home result is stored.
            EventBus.getDefault().post(new JSNewMessage(0, "update_h5_stat", UserInfoStore.getHomeResult() != null ? UserInfoStore.getHomeResult().getZhiyuan_link() : ""));
            EventBus.getDefault().post(message);

        } else if (message.getMessage().equals("back_data")) {
            boolean isLogin = userInfo.isLogin();
            PageTracker.setBaseParams();
            AnalyticsTracker.setBaseParams();
            if (isLogin) {
                EventBus.getDefault().post(new JSNewMessage(0, "update_h5_stat", UserInfoStore.getHomeResult() != null ? UserInfoStore.getHomeResult().getZhiyuan_link() : ""));

                UserDataHandler.requestUserInfo(isLogin);
                IpinApplication.setJiGuang(AppContextHolder.getInstance().getContext());
            } else {
                UserDataHandler.requestUserInfo(isLogin);
            }

        } else if (message.getMessage().equals("update_login1") || message.getMessage().equals("update_newslist") ||
                message.getMessage().equals("update_bannerlist") || message.getMessage().equals("update_nceetypeconfig")
                || message.getMessage().equals("update_schoollist") || message.getMessage().equals("update_marquee_newslist") || message.getMessage().equals("update_heigh_major_ist")
                || message.getMessage().equals("update_userscore")) {
            // These update notifications need no handling here
        } else if (message.getMessage().equals("token_out")) {
            // Rebuilds the pager, requests the news list and replaces the stored user with a blank
            // UserInfo. The message is reposted as "token_out1", which lands in the final branch
            // below.
            initViewPager();
            UserDataHandler.requestNewsList();
            UserInfoStore.saveUserInfo(new UserInfo());
            PageTracker.setBaseParams();
            AnalyticsTracker.setBaseParams();
            message.setMessage("token_out1");
            EventBus.getDefault().post(new JSNewMessage(0, "update_h5_stat", UserInfoStore.getHomeResult() != null ? UserInfoStore.getHomeResult().getZhiyuan_link() : ""));
            EventBus.getDefault().post(message);
            IpinApplication.setUnreigstJiGuang(AppContextHolder.getInstance().getContext());

        } else if (message.getMessage().equals("update_login") || message.getMessage().equals("updata_user") || message.getMessage().equals("updata_pay")) {
            UserDataHandler.requestUserInfo(userInfo.isLogin());
        } else if (message.getMessage().equals("go_home")) {
            // Routed through a simulated tab click so page tracking runs.
            goHome();
        } else {
            // Any other message, including "token_out1" and the "update_h5_stat" messages this
            // class posts, requests user info with the current login flag.
            boolean isLogin = userInfo.isLogin();
            if (isLogin) {
                UserDataHandler.requestUserInfo(userInfo.isLogin());
            } else {
                UserDataHandler.requestUserInfo(userInfo.isLogin());
            }
        }
    }

    /**
     * The request code is not checked, so this runs after any child activity returns. A logged-in
     * user still missing a score sees the prompt again; otherwise onScoreComplete is called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UserInfo userInfo = UserInfoStore.getUserInfo();
        if (userInfo.isLogin()) {
            if (userInfo.isNeedCompleteScore()) {
                ScoreCompletionHelper.show(this);
            } else {
                ScoreCompletionHelper.onScoreComplete();
            }
        }
    }
}
