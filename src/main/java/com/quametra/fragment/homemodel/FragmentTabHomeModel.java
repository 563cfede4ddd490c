/*
 * Drives the home tab: it owns the banner carousel, function grid, two side-by-side ads, search
 * toolbar and marquee, and publishes child view models through observable fields so each section
 * refreshes on its own. The constructor builds the children and fires a home data request.
 * bindView must then supply the fragment and binding, because later steps read the activity window
 * size and set layout params on binding views. Banner and ad JSON arrive through loadBanners and
 * loadAds, which sort the entries and fall back to placeholders. A three-second RxJava interval
 * cycles currentIndex through the banner pages until it is stopped or the list empties.
 */
package com.quametra.fragment.homemodel;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.AdInfo;
import anno.httpconnection.httpslib.enity.AdInfoList;
import anno.httpconnection.httpslib.enity.HeighSalaryMajorList;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.HomeItemMessage;
import anno.httpconnection.httpslib.message.HomeResultMessage;
import anno.httpconnection.httpslib.message.JSNewMessage;
import anno.httpconnection.httpslib.message.ListItemMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.net.RequestClient;
import aona.architecture.commen.ipin.web.WebLauncher;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quametra.BR;
import com.quametra.R;
import com.quametra.adapter_model.Ad2ViewModel;
import com.quametra.adapter_model.CommonViewModel;
import com.quametra.adapter_model.GrideViewModel;
import com.quametra.helper.HomeAdLayoutHelper;
import com.quametra.databinding.FragmentHomeTotalBinding;
import com.quametra.fragment.TabHomeFragment;
import com.quametra.tracking.PageTracker;
import com.quametra.widget.CustomToolbarVM;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.greenrobot.eventbus.EventBus;

public class FragmentTabHomeModel extends BaseViewModel {
    TabHomeFragment fragment;
    /**
     * Index of the banner page being shown; the timer advances it and wraps back to 0.
     */
    public ObservableInt currentIndex = new ObservableInt(0);
    public ItemBinding<CommonViewModel> commonItemBinding = ItemBinding.of(BR.vm,  R.layout.common_image_fragment_round);
    public ObservableList<CommonViewModel> commonItems = new ObservableArrayList<>();
    /**
     * Number of banner pages, set again after each build in buildBannerItems.
     */
    public ObservableInt commonItemCount = new ObservableInt();

    public ItemBinding<GrideViewModel>gridItemBinding = ItemBinding.of(BR.vm,  R.layout.custom_module_layout);
    public ObservableList<GrideViewModel> gridItems = new ObservableArrayList<>();

    public ItemBinding<Ad2ViewModel>ad2ItemBinding = ItemBinding.of(BR.vm,  R.layout.add2_image_fragment_round);
    public ObservableList<Ad2ViewModel>ad2Items = new ObservableArrayList<>();

    //控制视图单独刷新的字段
    public ObservableField<Boolean> schoolVisible = new ObservableField<Boolean>(false);
    public ObservableField<HomeNceeListModel> nceeListObservable = new ObservableField<HomeNceeListModel>();
    public ObservableField<FragmentTabHomeSchoolModel> schoolObservable = new ObservableField<FragmentTabHomeSchoolModel>();
    public ObservableField<FragmentTabHomeSchoolHeightModel> heightObservable = new ObservableField<FragmentTabHomeSchoolHeightModel>();
    public ObservableField<CustomToolbarVM> toolbarObservable = new ObservableField<CustomToolbarVM>();
    public ObservableField<FragmentTabHomeMarqueeModel> marqueeObservable = new ObservableField<FragmentTabHomeMarqueeModel>();

    /**
     * Snapshot taken at construction; refreshData and loadHeightList re-read it from the store.
     */
    UserInfo userInfo = UserInfoStore.getUserInfo();
    public ObservableField<Boolean> isLogin = new ObservableField<Boolean>(false);
    public ObservableBoolean refreshEnabled = new ObservableBoolean(true);
    public ObservableField<Integer> tabIndex = new ObservableField<Integer>(0);
    /**
     * Set when a refresh starts; while it stays true, the delayed task re-enables pull-to-refresh.
     */
    boolean loginPending;

    /**
     * Pull-to-refresh disables itself and posts an update_login message over EventBus. After 1000
     * ms it re-enables only if loginPending is still true, so a second refresh cannot start within
     * that window.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(() -> {
        refreshEnabled.set(false);
        loginPending = true;
        JSNewMessage message = new JSNewMessage();
        message.setMessage("update_login");
        EventBus.getDefault().post(message);
        // Handler() binds to the calling thread's looper, so the re-enable runs on that thread.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if(loginPending) {
                    refreshEnabled.set(true);
                }
            }
        }, 1000);
    });

    public ObservableField<Drawable> topAdImage = new ObservableField<>();
    public ObservableField<Drawable> bottomAdImage = new ObservableField<>();
    /**
     * Glide delivers the loaded drawable here, and setting the observable field updates the bound
     * image.
     */
    SimpleTarget<Drawable> topImageTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            topAdImage.set(resource);
        }
    };
    SimpleTarget<Drawable> bottomImageTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            bottomAdImage.set(resource);
        }
    };
    /**
     * Hold the id, title and target URL of the ad shown in each slot; the click handlers read
     * them.
     */
    public ListItemMessage topAd = new ListItemMessage();
    public ListItemMessage bottomAd = new ListItemMessage();
    public BindingCommand topAdCommand = new BindingCommand<>(() -> {
        onTopAdClick();
    });
    public BindingCommand bottomAdCommand = new BindingCommand<>(() -> {
        onBottomAdClick();
    });

    /**
     * Live interval subscription, or null once stopTimer has run.
     */
    Disposable timer = null;
    /**
     * True while the carousel timer runs; buildBannerItems starts a timer only when this is false.
     */
    boolean scrolling = false;
    /**
     * Ads behind the banner pages; rebuilt by loadBanners and replaced by useDefaultBanner.
     */
    List<AdInfo> bannerList = new ArrayList<AdInfo>();
    CustomToolbarVM toolbarVM;
    FragmentTabHomeSchoolModel schoolModel;
    FragmentTabHomeSchoolHeightModel heightModel;
    FragmentTabHomeMarqueeModel marqueeModel;
    Application application;
    HomeResultMessage homeResult;


    public FragmentTabHomeModel(Application application) {
        super(application);

        this.toolbarVM = new CustomToolbarVM(application);
        this.toolbarVM.setup("", "搜索院校",
                fragment, 0);
        toolbarObservable.set(this.toolbarVM);

        schoolModel = new FragmentTabHomeSchoolModel(application);
        heightModel = new FragmentTabHomeSchoolHeightModel(application);
        marqueeModel = new FragmentTabHomeMarqueeModel(application);
        this.application = application;
        // Requests the home module data under a tag that identifies the response; nothing in this
        // class reads the reply.
        RequestClient.getInstance().getApi().get(ApiConfig.homeUrl, null,"get_home_module_data");

    }

    /**
     * Must run before anything that touches fragment or binding, because setTopAd, setBottomAd and
     * buildBannerItems read the activity window and set layout params on binding views.
     */
    public void bindView(TabHomeFragment _fragment, final FragmentHomeTotalBinding binding,
                         FragmentTabHomeModel model) {
        this.binding = binding;
        this.parent = model;
        this.fragment = _fragment;
        this.toolbarVM.setFragment(fragment);

        loginPending = loginPending;
        // Cleared so that the loadBanners call below starts a fresh timer through
        // buildBannerItems.
        scrolling = false;

        this.refreshData();
        commonItemCount.set(1);
        binding.stageRefreshLayout.setOverScrollRefreshShow(false);
        tabIndex.set(1);
        // A null value takes the default-banner path, so the carousel shows one page until real
        // banner JSON is loaded.
        loadBanners(_fragment,null, binding);
    }

    /**
     * Reloads the user and the cached home result from UserInfoStore and hands both to the school
     * model. It then republishes that model so the bound section rebinds.
     */
    public void refreshData()
    {
        userInfo = UserInfoStore.getUserInfo();
        isLogin.set(userInfo.isLogin());

        HomeResultMessage homeResult = UserInfoStore.getHomeResult();

        setHomeData(fragment, homeResult);
        schoolModel.setup(fragment, homeResult, userInfo);
        schoolModel.loadSchools();
        schoolModel.loadScoreDetail();

        this.schoolObservable.set(schoolModel);
    }

    /**
     * Rebuilds the function grid from the result's function list. Any exception, including a null
     * result or list, is swallowed, which leaves the grid holding only the items added before the
     * failure.
     */
    public void loadFunctions(HomeResultMessage result)
    {
        gridItems.clear();
        try {
            for (HomeItemMessage item : result.getFunc_list()) {
                GrideViewModel model = new GrideViewModel(application);
                model.bind(fragment, item);
                gridItems.add(model);
            }
        }
        catch (Exception e)
        {}
    }

    /**
     * Each call creates a new list model and publishes it, replacing the previous one in the bound
     * view.
     */
    public void loadNceeList(TabHomeFragment _fragment, String value, FragmentHomeTotalBinding binding)
    {
        HomeNceeListModel model = new HomeNceeListModel(application);
        model.loadList(fragment, value);
        nceeListObservable.set(model);
    }


    public void setSearchHint(String content)
    {
        toolbarVM.setBadgeText(content);
    }

    /**
     * Tracks the click only for a real ad (id not 0). The placeholder from loadAds has id 0, so it
     * opens its URL without tracking.
     */
    private void onTopAdClick()
    {
        if(topAd.getId() !=0)
        {
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("ad_id", "" + topAd.getId());
            PageTracker.trackEvent("WMZY-APP-10204",map,"click",PageTracker.currentPagePath);
        }

        WebLauncher.openWebPage(fragment.getContext(),topAd.getUrl(), "", false);
    }
    private void onBottomAdClick()
    {
        if(bottomAd.getId() !=0)
        {
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("ad_id", "" + bottomAd.getId());
            PageTracker.trackEvent("WMZY-APP-10206",map,"click",PageTracker.currentPagePath);
        }
        WebLauncher.openWebPage(fragment.getContext(),bottomAd.getUrl(), "", false);
    }

    /**
     * Fills the grid, then stores the result and passes it on to the school model.
     */
    public void setHomeData(TabHomeFragment _fragment, HomeResultMessage data)
    {
        loadFunctions(data);
        this.fragment = _fragment;
        homeResult = data;
        schoolModel.setHomeMessage(homeResult);
        if(data == null)
        {
            data = UserInfoStore.getHomeResult();
        }
    }

    /**
     * Stops any running interval first, so two timers never advance the index together.
     */
    public void startTimer()
    {
        stopTimer();
        scrolling = true;

        //每3秒切换到下一张轮播图
        timer = Observable.interval(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) tick -> {
                    onTimerTick(tick);
                });
    }

    /**
     * With items present, it moves forward one page and wraps from the last page to 0; with 3
     * items the index goes 0, 1, 2, 0. With no items, or after clearLists has nulled the list, it
     * clears scrolling and disposes the subscription, so the next buildBannerItems restarts the
     * timer.
     */
    private void onTimerTick(Long tick)
    {
        if(commonItems != null && commonItems.size() > 0) {
            int index = currentIndex.get();
            if (index < commonItems.size() - 1) {
                this.currentIndex.set(index + 1);
            }
            else
                this.currentIndex.set(0);
        }
        else
        {
            scrolling = false;
            if(timer != null)
                timer.dispose();
        }
    }

    /**
     * Nulling the reference lets startTimer and the tick handler tell a stopped timer from a live
     * one.
     */
    public void stopTimer()
    {
        if(timer != null) {
            timer.dispose();
            timer = null;
        }
    }

    /**
     * Empties and then drops the three lists; after this the tick handler sees null and stops the
     * carousel.
     */
    public void clearLists()
    {
        commonItems.clear();
        commonItems = null;

        gridItems.clear();
        gridItems = null;

        ad2Items.clear();
        ad2Items = null;
    }

    public void refreshSchools()
    {
        this.schoolModel.loadSchools();
    }
    public void refreshScoreDetail()
    {
        this.schoolModel.loadScoreDetail();
    }

    /**
     * Parses the ad JSON and sorts each ad by substrings of its location. The checks are
     * independent, so one ad can land in several buckets. Only the first search, top and bottom ad
     * is used; the yellow strip list goes to the marquee, and the bottom-banner list goes to the
     * ad grid helper.
     */
    public void loadAds(TabHomeFragment _fragment, String value, FragmentHomeTotalBinding binding)
    {
        List<AdInfo> yellow_strip = new ArrayList<AdInfo>();
        List<AdInfo> search_ads = new ArrayList<AdInfo>();
        List<AdInfo> top_ads = new ArrayList<AdInfo>();
        List<AdInfo> bottom_ads = new ArrayList<AdInfo>();
        List<AdInfo> bot_ads = new ArrayList<AdInfo>();
        // A parse failure is printed and skipped, so the steps below still run with whatever was
        // sorted before it, possibly nothing.
        try {
            AdInfoList result = JSONObject.parseObject(value).toJavaObject(AdInfoList.class);
            if (result.getAd_list() != null) {
                for (AdInfo item : result.getAd_list()) {
                    String str = item.getLocation();
                    if (str.contains("MIDleftbanner_homePage_APP")) {
                        top_ads.add(item);
                    }
                    if (item.getLocation().contains("MIDrightbanner_homePage_APP")) {
                        bottom_ads.add(item);
                    }
                    if (item.getLocation().contains("searchBox_homePage_APP")) {
                        search_ads.add(item);
                    }
                    if (item.getLocation().contains("yellowStrip_homePage_APP")) {
                        yellow_strip.add(item);
                    }
                    if (item.getLocation().contains("MIDBOTbanner_homePage_APP")) {
                        bot_ads.add(item);
                    }
                }
            }
        }
        catch(Exception ex)
        { ex.printStackTrace();}

        // The search link comes from the stored home result, or is empty before one has been set.
        String searchLink = homeResult != null ? homeResult.getSearch().getLink() : "";
        if(search_ads.size() > 0)
            this.toolbarVM.setup(searchLink,
                    search_ads.get(0).getContent(), this.fragment, search_ads.get(0).getId());
        else
            this.toolbarVM.setup(searchLink,
                    "搜索院校", this.fragment, 0);

        // With no matching ad, a placeholder with id 0 and an empty image URL makes setTopAd show
        // the bundled default drawable.
        if(top_ads.size() > 0)
        {
            setTopAd(top_ads.get(0));
        }
        else
        {
            AdInfo item = new AdInfo();
            item.setId(0);
            item.setImg_url("");
            setTopAd(item);
        }
        if(bottom_ads.size() > 0)
        {
            setBottomAd(bottom_ads.get(0));
        }
        else
        {
            AdInfo item = new AdInfo();
            item.setId(0);
            item.setImg_url("");
            setBottomAd(item);
        }

        // Republishing the marquee model lets the bound strip pick up the new list and visibility.
        marqueeModel.setAds(_fragment, yellow_strip, binding);
        marqueeObservable.set(marqueeModel);
        HomeAdLayoutHelper.setupAdGrid(application, parent, binding, fragment, bot_ads);
    }

    /**
     * Copies the ad into topAd and loads its image asynchronously through Glide, or uses the
     * default drawable. It sizes the slot from screen width on a 750-unit design: at width 1080
     * the view is 475 by 230 (330 by 160 units), and the spacer beside it is 43 wide (30 units).
     */
    public void setTopAd(AdInfo ad)
    {
        WindowManager wm = (WindowManager) fragment.getActivity().getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        topAd.setId(ad.getId());
        topAd.setTitle(ad.getTitle());
        topAd.setUrl(ad.getSkip_url());
        if(ad.getImg_url() != null && !ad.getImg_url().isEmpty()) {
            Glide.with(fragment).load(ad.getImg_url()).into(topImageTarget);
        }
        else {
            Drawable drawable = fragment.getResources().getDrawable(R.drawable.app_ad_info);
            topAdImage.set(drawable);
        }


        int w = (int)(width * 330.0F / 750.0F);
        int h = (int)(w * 160.0F / 330.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        binding.topAdView.setLayoutParams(params);

        int w2 = (int)(width * 30.0F / 750.0F);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(w2, h);
        binding.adSpacer.setLayoutParams(params2);
    }

    /**
     * Works like setTopAd for the second slot, but sets no spacer; the height again follows the
     * 330 to 160 ratio.
     */
    public void setBottomAd(AdInfo ad)
    {
        WindowManager wm = (WindowManager) fragment.getActivity().getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();

        bottomAd.setId(ad.getId());
        bottomAd.setTitle(ad.getTitle());
        bottomAd.setUrl(ad.getSkip_url());
        if(ad.getImg_url() != null && !ad.getImg_url().isEmpty()) {
            Glide.with(fragment).load(ad.getImg_url()).into(bottomImageTarget);
        }
        else {
            Drawable drawable = fragment.getResources().getDrawable(R.drawable.app_ad_info);
            bottomAdImage.set(drawable);
        }

        int w = (int)(width * 330.0F / 750.0F);
        int h = (int)(w * 160.0F / 330.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        binding.bottomAdView.setLayoutParams(params);

    }

    /**
     * Falls back to a single default banner when value is null or empty, parses to an empty
     * object, has no ad list, or throws. commonItems is cleared only after the null-or-empty
     * check, so that first path appends the default page to any pages already listed.
     */
    public void loadBanners(TabHomeFragment fragment, String value, FragmentHomeTotalBinding binding) {
        try {
            bannerList = new ArrayList<AdInfo>();
            if(value == null || value.isEmpty())
            {
                useDefaultBanner();
                buildBannerItems();
                return;
            }
            commonItems.clear();
            JSONObject object = JSONObject.parseObject(value);
            if(object.isEmpty())
            {
                useDefaultBanner();
                buildBannerItems();
                return;
            }
            bannerList = new ArrayList<AdInfo>();

            AdInfoList result = object.toJavaObject(AdInfoList.class);
            if(result.getAd_list() == null)
            {
                useDefaultBanner();
                buildBannerItems();
                return;
            }
            for(AdInfo ad : result.getAd_list())
            {
                bannerList.add(ad);
            }
            buildBannerItems();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            useDefaultBanner();
            buildBannerItems();
        }
    }

    /**
     * Replaces bannerList with one ad carrying only a fixed image URL, so its id and link fields
     * are left unset here.
     */
    private void useDefaultBanner()
    {
        //使用缺省的背景
        bannerList = new ArrayList<AdInfo>();
        AdInfo ad = new AdInfo();
        ad.setImg_url("https://cdn.example/app-static/images/default_banner.jpg");
        bannerList.add(ad);
    }

    /**
     * Appends one page model per banner ad and records the count. It then sizes the pager to the
     * screen width less 30 dp at a 690:276 ratio; width 1080 at density 3 gives 990 by 396 pixels.
     * It starts the carousel unless one is already running.
     */
    private void buildBannerItems()
    {
        //获取屏幕宽
        WindowManager wm = (WindowManager) fragment.getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        DisplayMetrics metrics = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float logicalDensity = metrics.density;

        for (AdInfo item : bannerList)
        {
            CommonViewModel model = new CommonViewModel(application);
            model.bind(fragment.getContext(), item);
            commonItems.add(model);
        }
        commonItemCount.set(commonItems.size());

        float padding = 30 * logicalDensity;
        float w = (width - padding);
        float h = 276.0F * w / 690.0F;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)w,(int)h );
        binding.bannerPager.setLayoutParams(params);
        binding.bannerPager.setPivotX(padding);

        if(!scrolling)
            startTimer();
    }

    /**
     * Reads the stored HeighSalaryMajorList entries and the user, rebuilds the item models, and
     * publishes the model so its section rebinds.
     */
    public void loadHeightList()
    {
        List<HeighSalaryMajorList> data = UserInfoStore.getHeighSalaryMajorList();
        userInfo = UserInfoStore.getUserInfo();
        heightModel.setData(fragment, data, userInfo);
        heightModel.refreshItems();
        heightObservable.set(heightModel);
    }

    public void onLayoutChanged(int w, int h)
    {

    }

    public void releaseResources()
    {
    }

    FragmentTabHomeModel parent;
    FragmentHomeTotalBinding binding;
}
