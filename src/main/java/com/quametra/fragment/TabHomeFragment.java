/*
 * Runs the home tab: it fills the home view model from network results that arrive over EventBus,
 * and measures how long the banner pager and the tab itself stay on screen. A home module response
 * is stored in homeResult and shown, then a channel config request goes out; its handler filters
 * homeResult's function entries, saves and shows them, and only then asks for the article list.
 * Banner timing is shared between the pager listener and the scroll listener through
 * bannerStartTime, bannerViewTime and isExposed. Tab view time lives in resumeTime and timing,
 * which onResume, setMenuVisibility and onPause keep in step, and a logout message can schedule
 * one delayed jump to the login screen.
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

import androidx.viewpager.widget.ViewPager;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.FunctionConfig;
import anno.httpconnection.httpslib.enity.ModuleInfoConfig;
import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.message.HomeItemMessage;
import anno.httpconnection.httpslib.message.HomeResultMessage;
import anno.httpconnection.httpslib.message.JSNewMessage;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.web.WebActivity;
import aona.architecture.commen.ipin.net.RequestClient;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyLog;
import com.quametra.BR;
import com.quametra.R;
import com.quametra.tracking.PageTracker;
import com.quametra.helper.HomePopupHelper;
import com.quametra.databinding.FragmentHomeTotalBinding;
import com.quametra.fragment.homemodel.FragmentTabHomeModel;
import com.quametra.module_login.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabHomeFragment extends BaseFragment<FragmentHomeTotalBinding, FragmentTabHomeModel> {
    long bannerStartTime=0;//轮播图开始计时时间
    /**
     * How long, in milliseconds, the banner page was shown before the last swipe started settling;
     * it is sent with each page report.
     */
    int bannerViewTime;
    /**
     * Set false by checkOcclusion once the pager scrolls out of view, which stops both the timing
     * and the reports.
     */
    boolean isExposed =true;//轮播图曝光

    public Context context;
    /**
     * 登出后跳转登录页的次数，避免重复跳转
     */
    public static int loginRedirectCount = 0;

    /**
     * resumeTime stays 0 until the first onResume, and setMenuVisibility uses that to ignore
     * visibility changes before it; timing is true only while a view span is open, so each span is
     * reported once.
     */
    long viewDuration=0;
    long resumeTime =0;
    boolean menuVisible=true;
    boolean timing=false;
    /**
     * Main-thread handler for the delayed login jump; onDestroy clears its queue so the jump
     * cannot run later.
     */
    private final Handler loginHandler = new Handler(Looper.getMainLooper());
    int selectedPosition = 0;
    String homeModuleUrlCode = "get_home_module_data";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so both subscriber methods get events for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.bannerPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.margin_15));

        binding.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                LogUtil.e("轮播图片", "position:" + i + "--positionOffset:" + v + "--positionOffsetPixelsp:" + i1);
                // A single image never changes page, so instead its start time is reset on every
                // scroll callback.
                if (viewModel.commonItems.size() == 1) {//一张图的时候
                    bannerStartTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onPageSelected(int i) {
                binding.pageIndicator.setSelected(i);
                LogUtil.e("轮播图片的页数", "第" + i + "张");
                // The time sent is the one captured when the swipe began settling, that is, how
                // long the previous page was shown.
                if (isExposed) {//是曝光状态的时候才去上报数据
                    viewModel.onLayoutChanged(i, bannerViewTime);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                LogUtil.e("轮播图片", "状态" + i);
                if (isExposed) {
                    // Captured here for onPageSelected to send; for example, a page at rest from
                    // 10000 ms and settling at 13500 ms gives bannerViewTime 3500.
                    if (i == ViewPager.SCROLL_STATE_SETTLING) {//滑动状态
                        bannerViewTime = (int) (System.currentTimeMillis() - bannerStartTime);
                    } else if (i == ViewPager.SCROLL_STATE_IDLE) {//滑动结束
                        bannerStartTime = System.currentTimeMillis();
                    }
                }
            }
        });
        binding.homeScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                checkOcclusion();
            }
        });
    }

    /**
     * Treats the banner as hidden once its top is more than OCCLUSION_DISTANCE pixels above the
     * scroll view's top. For example, with the scroll view at y=200 and the banner at 194,
     * 194-200+5 is -1, so it is hidden; at 196 the result is 1 and it counts as visible.
     */
    private void checkOcclusion() {
        int[] location1 = new int[2];
        binding.homeScrollView.getLocationOnScreen(location1);
        int[] location2 = new int[2];
        int OCCLUSION_DISTANCE = 5;

        binding.bannerPager.getLocationInWindow(location2);

        if ((location2[1]-location1[1]+ OCCLUSION_DISTANCE)<0){
            // A single banner has no page change to report from, so its view time is sent here
            // before it goes hidden.
            if (viewModel.commonItems.size()==1){//滑动的时候只有一张
                if (isExposed){
                    bannerViewTime = (int) (System.currentTimeMillis() - bannerStartTime);
                    viewModel.onLayoutChanged(0, bannerViewTime);//被遮挡前先上报一次
                }
            }
            isExposed=false;
            LogUtil.e("exposure","已遮挡,不用计时");
        }else {
            isExposed=true;
            bannerStartTime = System.currentTimeMillis();
            LogUtil.e("exposure","无遮挡,需要计时");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("recycle_life", "onResume: TabHomeFragment");
        // A span opens on resume only while the tab is visible, because timing copies menuVisible.
        viewModel.startTimer();
        resumeTime = System.currentTimeMillis();
        timing=menuVisible;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        menuVisible=isVisibleToUser;
        if(resumeTime ==0){
            return;
        }
        if(isVisibleToUser){
            onResume();
        }else {
            onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("recycle_life", "onStop: TabHomeFragment");
        viewModel.stopTimer();
        // Nothing is sent before the first resume or when no span is open, such as a pause that
        // follows a hide which already closed the span.
        if(resumeTime ==0 || !timing){
            return;
        }
        timing=false;
        // For example, a resume at 1000 ms and a pause at 4000 ms send a count of "3000".
        viewDuration=(int)(System.currentTimeMillis()-resumeTime);
        HashMap<String,String> params=new HashMap<>();
        params.put("count",viewDuration+"");
        PageTracker.trackEvent("WMZY-APP-10275",params,"view",PageTracker.currentPagePath);
    }

    @Override
    public void initData() {
        super.initData();
        context = getContext();
        // Must run before any event handler calls into the view model with this fragment and
        // binding.
        viewModel.bindView(this, binding, viewModel);
        UserInfoStore.getUserInfo();
        // onPause sends this page path with its tracking event.
        PageTracker.currentPagePath="/app/home";
    }

    /**
     * Latest home data, set from the module response or from the saved copy; the channel config
     * step filters it in place.
     */
    public HomeResultMessage homeResult;

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.clearLists();
        EventBus.getDefault().unregister(this);
        loginHandler.removeCallbacksAndMessages(null);
        // Being static, the counter would otherwise carry into a new instance and block its first
        // redirect.
        loginRedirectCount = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(ResultMessage message) {

        switch (message.getUrlCode()) {
            case "get_ncee_distance":
            case "get_ncee_distance_refresh": {
                HomePopupHelper.updateDistanceDays(viewModel, message);
                //刷新高考距离并且是登录状态时才去请求弹窗信息
                if (UserInfoStore.getUserInfo().isLogin() && message.getUrlCode().equals("get_ncee_distance_refresh")) {
                    HomePopupHelper.requestHomePopupData();
                }
                break;
            }
            case "get_dialog_data_home": {
                HomePopupHelper.showHomePopup(this, viewModel, message);
                break;
            }
            // The home data is shown unfiltered right away and shown again once the channel config
            // has filtered it.
            case "get_home_module_data":{
                JSONObject jsonObject = JSONObject.parseObject(message.getData());
                if (jsonObject!=null){
                    homeResult=jsonObject.toJavaObject(HomeResultMessage.class);
                    viewModel.setHomeData(this,homeResult);
                }
                // 请求频道配置校验是否有需要显示的模块
                RequestClient.getInstance().getApi().get(ApiConfig.channelConfigUrl + "?domain=m.app.example&channel_key=" + ApiConfig.appChannel, null, "get_channel_config");
                break;
            }
            case "get_channel_config":{
                //根据服务器返回的频道配置筛选首页功能入口
                try {
                    if (message.getCode()==0){
                        JSONObject jsonObject = JSONObject.parseObject(message.getData());
                        LogUtil.log(VolleyLog.TAG, "getMessage: "+message.getData());
                        ModuleInfoConfig moduleInfoConfig = null;
                        // If several modules have the key AppHome, the last one wins.
                        JSONArray module_list = JSONObject.parseArray(jsonObject.getString("module_list"));
                        for (int i=0;i<module_list.size();i++){
                            JSONObject jsonObject1=(JSONObject) module_list.get(i);
                            if (jsonObject1.getString("module_key").equals("AppHome")){
                                moduleInfoConfig=jsonObject1.toJavaObject(ModuleInfoConfig.class);
                            }
                        }
                        // Despite its name, this list holds the entries to keep: an item is added
                        // once for each online config with the same base key, so two matching
                        // configs add it twice. For example, items A, B and C, with A online and B
                        // offline, give [A].
                        List<HomeItemMessage> item_remove_list=new ArrayList<>();
                        for (HomeItemMessage item : homeResult.getFunc_list()) {
                            for (FunctionConfig functionConfig : moduleInfoConfig.getFunc_list()) {
                                if (functionConfig.getBase_key().equals(item.getBase_key()) && functionConfig.isOnline()){//添加到需要显示的列表
                                    item_remove_list.add(item);
                                }
                            }
                        }
                        homeResult.setFunc_list(item_remove_list);
                        // Saved so that an update_login2 message can reload it.
                        UserInfoStore.saveHomeResult(homeResult);//保存首页数据
                        viewModel.setHomeData(this,homeResult);
                    }else {
                        // A non-zero code shows homeResult without filtering it.
                        viewModel.setHomeData(this,homeResult);
                    }
                }catch (Exception e){

                }

                //请求完数据后再请求列表
                Map<String, Object> params = new HashMap<>();
                // Asks for the first page of ten hot articles.
                params.put("page", 1);
                params.put("page_len", 10);
                params.put("hot", 1);
                RequestClient.getInstance().getApi().post(ApiConfig.articleListUrl, params, "getlist");
                break;
            }
            case "get_mbit_result":{//弹出webview
                JSONObject jsonObject = JSONObject.parseObject(message.getData());
                Intent intent=new Intent(getContext(), WebActivity.class);
                // The page URL is built from three fields of the response, and the two flags are
                // added after them.
                intent.putExtra("key_url",jsonObject.getString("ceping_host")+"?token="+jsonObject.getString("cp_token")+"&platform="+jsonObject.getString("platform")+"&isEmbed=true&isMini=true");
                intent.putExtra("key_title",getString(R.string.home_v6_character));
                intent.setAction(Intent.ACTION_VIEW);
                Bundle bundle=new Bundle();
                // The web screen reads this bundle to hide its share button.
                bundle.putBoolean("hidden_share_btn",true);
                intent.putExtra("bundle",bundle);
                startActivity(intent);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(JSNewMessage message) {
        // This check stands apart from the chain below, so update_login1 refreshes the data and
        // then runs through the else-if chain without matching anything.
        if (message.getMessage().equals("update_login1")) {//登录状态修改
            viewModel.refreshData();
        }
        if (message.getMessage().equals("update_login2")) {//登录状态修改
            homeResult= UserInfoStore.getHomeResult();
            viewModel.setHomeData(this,homeResult);
        } else if (message.getMessage().equals("token_out1")) {//登出刷新
            viewModel.refreshData();
            if (!UserInfoStore.getUserInfo().isLogin()) {
                // Only the first logout message while logged out schedules the jump; later ones
                // just raise the counter until the jump runs and resets it. For example, three
                // token_out1 messages within 1.5 s open LoginActivity once.
                loginRedirectCount++;
                if (loginRedirectCount == 1) {
                    //延时1.5秒跳转
                    loginHandler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(context, LoginActivity.class);
                            // Request code 0 is the case onActivityResult matches to post
                            // back_data.
                            startActivityForResult(intent, 0);
                            loginRedirectCount = 0;
                        }
                    }, 1500);
                }
            }
        } else if (message.getMessage().equals("updata_user") || message.getMessage().equals("updata_pay")) {//刷新用户信息
            viewModel.refreshData();
        } else if (message.getMessage().equals("update_newslist")) {
            viewModel.loadNceeList(this, message.getData(), binding);
        } else if (message.getMessage().equals("update_bannerlist")) {
            viewModel.loadBanners(this, message.getData(), binding);
        } else if (message.getMessage().equals("update_nceetypeconfig")) {
            viewModel.releaseResources();
        } else if (message.getMessage().equals("update_schoollist")) {

            viewModel.refreshSchools();
        } else if (message.getMessage().equals("update_heigh_major_ist")) {
            viewModel.loadHeightList();
        } else if (message.getMessage().equals("update_userscore")) {
            viewModel.refreshScoreDetail();
        } else if (message.getMessage().equals("update_marquee_newslist")) {
            viewModel.loadAds(this, message.getData(), binding);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                EventBus.getDefault().post(new JSNewMessage(0, "back_data", ""));
        }
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_home_total;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
