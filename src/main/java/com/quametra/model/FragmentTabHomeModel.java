/*
 * A view model that fills the app's home tab from cached data: a rotating banner, function tiles,
 * two fixed ad slots, a horizontal ad strip, the user's saved schools, a score summary and a
 * notice marquee. The fragment calls bindView first, which stores the fragment and binding. Every
 * later loader needs both, because the loaders size the grids and layouts directly on the binding
 * using screen metrics. refreshData re-reads the cache and rebuilds the lists via loadSchools,
 * loadScoreText and bindHomeMessage. bindHomeMessage also starts a three-second RxJava timer that
 * moves bannerIndex. releaseResources empties the bound lists and sets them to null.
 */
package com.quametra.model;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import anno.httpconnection.httpslib.data.CacheData;
import anno.httpconnection.httpslib.enity.SchoolList;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.enity.UserScoreDetail;
import anno.httpconnection.httpslib.message.HomeItemMessage;
import anno.httpconnection.httpslib.message.HomeResultMessage;
import anno.httpconnection.httpslib.message.JSNewMessage;
import anno.httpconnection.httpslib.message.ListItemMessage;
import anno.httpconnection.httpslib.message.ListResultMessage;
import anno.httpconnection.httpslib.utils.ApiConstants;
import anno.httpconnection.httpslib.utils.UrlConstants;

import aona.architecture.commen.ipin.net.RequestManager;
import aona.architecture.commen.ipin.web.WebActivity;
import aona.architecture.commen.ipin.widgets.VerticalMarqueeLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quametra.BR;
import com.quametra.R;
import com.quametra.common.Ad2ViewModel;
import com.quametra.common.CommonViewModel;
import com.quametra.common.GrideSchoolViewModel;
import com.quametra.common.GrideViewModel;
import com.quametra.databinding.FragmentHomeTotalBinding;
import com.quametra.fragment.TabHomeFragment;
import com.quametra.fragment.home.HomeNceeListModel;
import com.quametra.module_login.LoginActivity;
import com.quametra.widget.CustomToolbarVM;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.greenrobot.eventbus.EventBus;

public class FragmentTabHomeModel extends BaseViewModel {
    /**
     * Position of the banner currently shown. onBannerTick advances it and wraps it back to 0.
     */
    public ObservableInt bannerIndex = new ObservableInt(0);
    public ItemBinding<CommonViewModel> bannerItemBinding = ItemBinding.of(BR.vm,  R.layout.common_image_fragment_round);
    public ObservableList<CommonViewModel> bannerItems = new ObservableArrayList<>();
    public ObservableInt bannerCount = new ObservableInt();
    public ItemBinding<GrideViewModel> funcItemBinding = ItemBinding.of(BR.vm,  R.layout.custom_module_layout);
    public ObservableList<GrideViewModel> funcItems = new ObservableArrayList<>();
    public ItemBinding<Ad2ViewModel> ad2ItemBinding = ItemBinding.of(BR.vm,  R.layout.add2_image_fragment_round);
    public ObservableList<Ad2ViewModel> ad2Items = new ObservableArrayList<>();
    public ObservableField<HomeNceeListModel> nceeListModel = new ObservableField<>();
    public ItemBinding<GrideSchoolViewModel> schoolItemBinding = ItemBinding.of(BR.vm,  R.layout.custom_school_module_layout);
    public ObservableList<GrideSchoolViewModel> schoolItems = new ObservableArrayList<>();
    public ObservableField<CustomToolbarVM> toolbarModel = new ObservableField<>();
    /**
     * Read from the cache when the model is built and read again on each refreshData. Login checks
     * elsewhere in this class use the most recent snapshot.
     */
    UserInfo userInfo = CacheData.getUserInfo();
    public ObservableField<Boolean> isLogin = new ObservableField<Boolean>(false);
    public ObservableField<Boolean> hasSchools = new ObservableField<Boolean>(false);
    public ObservableField<String> scoreText = new ObservableField<>("");
    public ObservableBoolean refreshable = new ObservableBoolean(true);
    public BindingCommand refreshCommand;
    /**
     * Set to 1 in bindView once the first refresh has run.
     */
    public ObservableField<Integer> pageState = new ObservableField<Integer>(0);
    public BindingCommand loginCommand;
    public BindingCommand searchCommand;
    public BindingCommand searchLinkCommand;

    Application application;

    FragmentHomeTotalBinding binding;
    TabHomeFragment fragment;
    HomeResultMessage homeMessage;

    public FragmentTabHomeModel(Application application) {
        super(application);

        // Pull-to-refresh handler. It disables refreshing, posts an "update_login" JSNewMessage on
        // the default EventBus, and re-enables refreshing one second later if loginReturned is
        // still set.
        refreshCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                refreshable.set(false);
                loginReturned = true;
                JSNewMessage jsNewMessage = new JSNewMessage();
                jsNewMessage.setMessage("update_login");
                EventBus.getDefault().post(jsNewMessage);

                // The Handler is created on the thread running the command, so the delayed
                // re-enable runs there too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loginReturned)
                            refreshable.set(true);
                    }
                }, 1000);
            }
        });

        loginCommand = new BindingCommand(() -> {
            openLogin();
        });

        searchCommand = new BindingCommand(() -> {
            openSearch();
        });

        searchLinkCommand = new BindingCommand(() -> {
            openSearchWithLogin();
        });

        ad1Command = new BindingCommand(() -> {
            openAd1();
        });

        ad2Command = new BindingCommand(() -> {
            openAd2();
        });

        toolbarVM = new CustomToolbarVM(application);
        toolbarModel.set(toolbarVM);

        this.application = application;

        // Sends the home-module request tagged "get_home_module_data". Its result is not handled
        // in this class.
        RequestManager.getInstance().getService().request(ApiConstants.HOME_MODULE, null, "get_home_module_data");

    }

    boolean loginReturned;

    /**
     * Must run before any loader, because they all dereference fragment and binding. Resetting
     * timerStarted lets the bindHomeMessage reached through refreshData start a fresh banner
     * timer.
     */
    public void bindView(TabHomeFragment fragment, FragmentHomeTotalBinding binding) {
        this.binding = binding;
        this.fragment = fragment;
        this.loginReturned = loginReturned;
        this.timerStarted = false;
        // Placeholder count, so the banner view has one page before bindHomeMessage sets the real
        // size.
        bannerCount.set(1);
        refreshData();

        binding.refreshLayout.setOverScrollRefreshShow(false);

        pageState.set(1);
    }

    /**
     * Rebuilds the function tiles, one GrideViewModel per entry in the func list. A null message
     * or list throws inside the try and is swallowed, which leaves funcItems empty.
     */
    public void loadFunctionModules(HomeResultMessage resultMessage) {
        funcItems.clear();
        try {
            for (HomeItemMessage item : resultMessage.getFunc_list()) {
                GrideViewModel model = new GrideViewModel(application);
                model.bindItem(fragment, item);
                funcItems.add(model);
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Rebuilds the saved-school strip. Schools are shown only when logged in. The grid is then
     * sized to lay every school out in one scrolling row.
     */
    public void loadSchools() {
        schoolItems.clear();
        if (userInfo.isLogin()) {
            List<SchoolList> schools = CacheData.getSchoolList();
            for (SchoolList item : schools) {
                GrideSchoolViewModel model = new GrideSchoolViewModel(application);
                model.bindSchool(fragment.getContext(), item.getCwbn_type(), item);
                schoolItems.add(model);
            }
        }

        if (schoolItems.size() > 0) hasSchools.set(true);
        else hasSchools.set(false);

        // Each school gets 130 dp of row width, 120 dp of column and 5 dp of spacing. For example,
        // 4 schools at density 2 give a 1040 px wide grid with 240 px columns and 10 px gaps. With
        // no schools the width is 0.
        DisplayMetrics dm = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridWidth = (int) (schoolItems.size() * 130 * density);
        ViewGroup.LayoutParams vparam = new LinearLayout.LayoutParams(gridWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.schoolGrid.setLayoutParams(vparam);
        binding.schoolGrid.setColumnWidth((int) (120 * density));
        binding.schoolGrid.setHorizontalSpacing((int) (5 * density));
        binding.schoolGrid.setStretchMode(GridView.NO_STRETCH);
        // One column per school keeps the whole row on a single line.
        binding.schoolGrid.setNumColumns(schoolItems.size());
    }

    /**
     * Builds "province wenli+course score分" from the cached score detail. Note there is no space
     * between the wenli and course parts. The text is empty when logged out or when no detail is
     * cached.
     */
    public void loadScoreText() {
        if (userInfo.isLogin()) {
            UserScoreDetail userScoreDetail = CacheData.getScoreDetail();
            if (userScoreDetail != null) {
                scoreText.set(userScoreDetail.getStu_province_id_desc() + " " + userScoreDetail.getWenli_desc()
                        + userScoreDetail.getCourse_desc() + " " + userScoreDetail.getScore() + "分");
            } else {
                scoreText.set("");
            }
        } else {
            scoreText.set("");
        }
    }

    /**
     * Re-reads login state and cached data, then rebuilds schools, score text and all home-message
     * sections in that order.
     */
    public void refreshData() {
        userInfo = CacheData.getUserInfo();
        isLogin.set(userInfo.isLogin());

        loadSchools();
        loadScoreText();

        HomeResultMessage hrMessage = CacheData.getHomeResult();
        bindHomeMessage(fragment, hrMessage);
    }

    /**
     * The fragment and binding arguments are not used. The model is built with the fragment stored
     * on this view model.
     */
    public void loadNceeList(TabHomeFragment fragment, String articles, FragmentHomeTotalBinding binding) {
        HomeNceeListModel model = new HomeNceeListModel(application);
        model.loadArticles(this.fragment, articles);
        nceeListModel.set(model);
    }

    private void openLogin() {
        Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
        fragment.startActivityForResult(intent, 0);
    }

    /**
     * Opens the search web page. The bundle carries the link from the last home message, and
     * key_url is the fixed search URL. This requires bindHomeMessage to have stored a message with
     * a search entry.
     */
    private void openSearch() {
        Bundle bundle = new Bundle();
        bundle.putString("url", homeMessage.getSearch().getLink());

        Intent intent = new Intent(fragment.getActivity(), WebActivity.class);

        intent.putExtra("bundle", bundle);

        intent.putExtra("key_url", UrlConstants.SEARCH_URL);
        intent.putExtra("key_title", "");

        fragment.startActivity(intent);
    }

    /**
     * Logged-in users get the logged-in search URL with the search title. Anyone else is sent to
     * LoginActivity for a result with request code 0, the same as openLogin.
     */
    private void openSearchWithLogin() {
        if (userInfo.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("url", homeMessage.getSearch().getLink());

            Intent intent = new Intent(fragment.getActivity(), WebActivity.class);

            intent.putExtra("bundle", bundle);

            intent.putExtra("key_url", UrlConstants.LOGIN_SEARCH_URL);
            intent.putExtra("key_title", homeMessage.getSearch().getTitle());

            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
            fragment.startActivityForResult(intent, 0);
        }
    }

    CustomToolbarVM toolbarVM;

    public void setToolbarText(String title) {
        toolbarVM.setText(title);
    }

    /**
     * Opens the first fixed ad in a web page. Its URL and title were copied from element 0 of the
     * ad1 list in bindHomeMessage.
     */
    private void openAd1() {
        Bundle bundle = new Bundle();
        bundle.putString("url", ad1Item.getUrl());

        Intent intent = new Intent(fragment.getContext(), WebActivity.class);

        intent.putExtra("bundle", bundle);

        intent.putExtra("key_url", ad1Item.getUrl());
        intent.putExtra("key_title", ad1Item.getTitle());

        fragment.startActivity(intent);
    }

    /**
     * Same as openAd1 but for the second fixed ad, which bindHomeMessage fills from element 1 of
     * the ad1 list.
     */
    private void openAd2() {
        Bundle bundle = new Bundle();
        bundle.putString("url", ad2Item.getUrl());

        Intent intent = new Intent(fragment.getContext(), WebActivity.class);

        intent.putExtra("bundle", bundle);

        intent.putExtra("key_url", ad2Item.getUrl());
        intent.putExtra("key_title", ad2Item.getTitle());

        fragment.startActivity(intent);
    }

    /**
     * Start empty and are overwritten by bindHomeMessage. If the ad1 list is shorter, the unused
     * slot keeps its earlier values.
     */
    public ListItemMessage ad1Item = new ListItemMessage();
    public ListItemMessage ad2Item = new ListItemMessage();
    public ObservableField<Drawable> ad1Image = new ObservableField<>();
    public ObservableField<Drawable> ad2Image = new ObservableField<>();

    /**
     * Glide delivers the loaded ad image here, and setting the observable field lets the bound
     * view show it.
     */
    SimpleTarget<Drawable> ad1Target = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull Drawable resource,
                                    @Nullable Transition<? super Drawable> transition) {
            ad1Image.set(resource);
        }
    };

    SimpleTarget<Drawable> ad2Target = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull Drawable resource,
                                    @Nullable Transition<? super Drawable> transition) {
            ad2Image.set(resource);
        }
    };

    public BindingCommand ad1Command, ad2Command;

    /**
     * Rebuilds banners, fixed ads and the ad strip from a home message, falling back to the cached
     * one when the argument is null. The function tiles are rebuilt before the null check, so a
     * null message with no cache still clears them.
     */
    public void bindHomeMessage(TabHomeFragment fragment, HomeResultMessage hrMessage) {
        loadFunctionModules(hrMessage);
        bannerItems.clear();
        ad2Items.clear();
        this.fragment = fragment;

        // homeMessage keeps the argument as passed, even when the cache supplies the data used
        // below.
        this.homeMessage = hrMessage;
        if(hrMessage==null){
            hrMessage= CacheData.getHomeResult();
        }
        if (hrMessage == null) {
            return;
        }
        WindowManager wm = (WindowManager) fragment.getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        // Hands the search link and title to the toolbar. This assumes the message has a search
        // entry.
        toolbarVM.setSearch(hrMessage.getSearch().getLink(), hrMessage.getSearch().getTitle(), fragment);

        DisplayMetrics dm = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        for (HomeItemMessage item : hrMessage.banner_list) {
            CommonViewModel model = new CommonViewModel(application);
            model.loadAd(fragment.getContext(), item.getImage(), item.getLink(), item.getTitle());
            bannerItems.add(model);
            // Updated on every add, so after the loop it equals the number of banners.
            bannerCount.set(bannerItems.size());
        }

        // The banner keeps a 690:276 ratio within the screen width minus 30 dp. For example, 1080
        // px at density 3 gives margin 90, width 990 and height 396.
        float screenWidth = width;
        float margin = density * 30;
        float bannerWidth = screenWidth - margin;
        // 图片比例为w:h=690/276
        RelativeLayout.LayoutParams layp = new RelativeLayout.LayoutParams((int) bannerWidth,
                (int) (276 * bannerWidth / 690));

        binding.bannerView.setLayoutParams(layp);
        // Places the banner's scale and rotation pivot at the left margin.
        binding.bannerView.setPivotX(margin);

        // Only one timer is started per bindView. Later refreshes reuse the running timer.
        if (!timerStarted) {
            startBannerTimer();
        }

        // Only the first two ad1 entries are used, for slot one and slot two. Further entries are
        // ignored.
        for (int i = 0; i < hrMessage.getAd1_list().size(); i++) {
            if (i == 0) {
                ad1Item.setTitle(hrMessage.getAd1_list().get(i).getTitle());
                ad1Item.setUrl(hrMessage.getAd1_list().get(i).getLink());

                Glide.with(fragment).load(hrMessage.getAd1_list().get(i).getImage()).into(ad1Target);

                // Each slot is 330/750 of the screen width with a 330:160 ratio. For example, 1080
                // px gives 475 by 230, with a 43 px divider after slot one.
                int adWidth = (int) (screenWidth * 330 / 750);
                int adHeight = (int) (adWidth * 160 / (float) 330);
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(adWidth, adHeight);
                binding.ad1Layout.setLayoutParams(lparams);

                lparams = new LinearLayout.LayoutParams((int) (screenWidth * 30 / 750), adHeight);
                binding.adDivider.setLayoutParams(lparams);
            } else if (i == 1) {
                ad2Item.setTitle(hrMessage.getAd1_list().get(i).getTitle());
                ad2Item.setUrl(hrMessage.getAd1_list().get(i).getLink());
                Glide.with(fragment).load(hrMessage.getAd1_list().get(i).getImage()).into(ad2Target);

                // Slot two is sized the same way as slot one but without a divider.
                int adWidth = (int) (screenWidth * 330 / 750);
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(adWidth,
                        (int) (adWidth * 160 / (float) 330));
                binding.ad2Layout.setLayoutParams(lparams);
            }

        }

        // Every ad2 entry becomes one tile in the horizontal ad strip.
        for (HomeItemMessage item : hrMessage.getAd2_list()) {
            Ad2ViewModel model = new Ad2ViewModel(application);
            model.loadAd(fragment.getContext(), item.getImage(), item.getLink(), item.getTitle());
            ad2Items.add(model);
        }

        // Each ad tile takes 215 dp plus 5 dp overall, with 200 dp columns, 5 dp gaps and a 90 dp
        // height. For example, 3 ads at density 3 give a grid 1950 px wide and 270 px high.
        int gridWidth = (int) ((ad2Items.size() * 215 + 5) * density);
        ViewGroup.LayoutParams vparam = new LinearLayout.LayoutParams(gridWidth, (int) (90 * density));
        binding.ad2Grid.setVerticalScrollBarEnabled(false);
        binding.ad2Grid.setHorizontalScrollBarEnabled(false);
        binding.ad2Grid.setLayoutParams(vparam);
        binding.ad2Grid.setColumnWidth((int) (200 * density));
        binding.ad2Grid.setHorizontalSpacing((int) (5 * density));
        binding.ad2Grid.setStretchMode(GridView.NO_STRETCH);
        binding.ad2Grid.setNumColumns(ad2Items.size());
    }

    /**
     * At most one subscription is live, because startBannerTimer disposes the previous one before
     * subscribing again.
     */
    Disposable bannerTimer = null;
    boolean timerStarted = false;

    public void startBannerTimer() {
        timerStarted = true;
        if (bannerTimer != null) {
            bannerTimer.dispose();
        }
        // Ticks every 3 seconds and is observed on the main thread, so bannerIndex changes where
        // data binding expects them.
        bannerTimer = Observable.interval(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> onBannerTick(l));
    }

    /**
     * Cycles the index. With 3 banners it goes 0, 1, 2, 0. A null or empty banner list stops the
     * timer instead, and timerStarted stays true until the next bindView.
     */
    private void onBannerTick(Long l) {
        if (bannerItems != null && bannerItems.size() > 0) {
            int index = bannerIndex.get();
            if (index < bannerItems.size() - 1) {
                bannerIndex.set(index + 1);
            } else {
                bannerIndex.set(0);
            }
        } else {
            if (bannerTimer != null) {
                bannerTimer.dispose();
            }
        }
    }

    /**
     * Nulls the three bound lists. onBannerTick tolerates the null banner list, but the loaders
     * clear these lists directly, so they must not run after this.
     */
    public void releaseResources() {
        bannerItems.clear();
        bannerItems = null;

        funcItems.clear();
        funcItems = null;

        ad2Items.clear();
        ad2Items = null;
    }

    public void showMarquee() {
        binding.marqueeContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the notice marquee from a JSON string of articles parsed with fastjson. One item is
     * created per article. The notice bar is shown only when at least one item exists, and it is
     * hidden if parsing or building throws. This uses the binding argument rather than the stored
     * one.
     */
    public void loadArticleMarquee(TabHomeFragment fragment, String listResult, FragmentHomeTotalBinding binding) {
        this.fragment = fragment;
        binding.marqueeLayout.removeAllViewsInLayout();
        try {
            ListResultMessage resultMessage = JSONObject.parseObject(listResult).toJavaObject(ListResultMessage.class);

            LayoutInflater inflater = LayoutInflater.from(this.fragment.getContext());

            //通告信息
            List<View> views = new ArrayList<View>();
            if (resultMessage.getArticle_list() != null) {
                for (ListItemMessage itemMessage : resultMessage.getArticle_list()) {
                    views.add(createMarqueeItem(inflater, binding.marqueeLayout, itemMessage.getTitle(), itemMessage.getUrl()));
                }
            }

            //通告
            if(views.size()>0) {
                binding.noticeLayout.setVisibility(View.VISIBLE);
                binding.marqueeLayout.setViewList(views);
            } else {
                binding.noticeLayout.setVisibility(View.GONE);
            }

            // The close button only hides the notice bar. The marquee views stay in place until
            // the next load.
            binding.noticeClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.noticeLayout.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            binding.noticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one marquee row without attaching it, because the marquee layout receives the rows
     * through setViewList. A null inflater falls back to the stored fragment's context.
     */
    private View createMarqueeItem(LayoutInflater inflater, VerticalMarqueeLayout parent, String desc, final String url) {
        if (inflater == null) {
            inflater = LayoutInflater.from(fragment.getContext());
        }
        View marqueeView = inflater.inflate(R.layout.marquee_item, parent, false);
        TextView message = (TextView) marqueeView.findViewById(R.id.marquee_desc);
        message.setText(desc);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a notice opens its URL in WebActivity with the VIEW action, and the
                // bundle sets hidden_tool_bar to false.
                Intent intent = new Intent(fragment.getContext(), WebActivity.class);
                intent.putExtra("key_url", url);
                intent.setAction("android.intent.action.VIEW");

                Bundle bundle = new Bundle();
                bundle.putBoolean("hidden_tool_bar", false);
                intent.putExtra("bundle", bundle);

                fragment.startActivity(intent);
            }
        });
        return marqueeView;
    }
}
