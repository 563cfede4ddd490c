/*
 * Shows one school's detail screen: a parallax header with logo, name, 985/211 tags, type and
 * rank, above a tabbed pager whose pages come from SchoolDetailPagerAdapter. onCreate reads the
 * intent extras, filling gaps from the signed-in account, and starts the presenter load; it then
 * builds the views and the adapter from those same fields, so readIntentExtras must run before
 * setupAdapter. The presenter reports back through onDataLoaded, which refreshes the header and
 * the batch selector. A batch picked in SelectBatchPopupWindow returns through onMajorSelected
 * into the adapter. Login, pay-state and favorite callbacks update paging and both favorite
 * buttons, and onDestroy detaches the listeners and releases the shared presenter.
 */
package com.quametra.module.select.selectsch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quametra.R;
import com.quametra.core.AppContext;
import com.quametra.helper.ToastHelper;
import com.quametra.module.account.LoginActivity;
import com.quametra.module.account.UserAccount;
import com.quametra.module.account.listener.AccountListener;
import com.quametra.module.account.model.LoginResult;
import com.quametra.module.analytics.Analytics;
import com.quametra.module.fav.FavoriteCallback;
import com.quametra.module.fav.FavoriteManager;
import com.quametra.module.pay.PayManager;
import com.quametra.module.pay.PayState;
import com.quametra.module.pay.listener.PayStateListener;
import com.quametra.module.select.SchoolDetailPresenter;
import com.quametra.module.select.SelectRefreshListener;
import com.quametra.module.select.model.SchInfoModel;
import com.quametra.module.web.WebActivity;
import com.quametra.network.NetworkUtil;
import com.quametra.util.DataManager;
import com.quametra.util.ErrorHandler;
import com.quametra.widgets.CustomViewPager;
import com.quametra.widgets.image.IpinImageView;
import com.quametra.widgets.parallax.ParallaxPageChangeListener;
import com.quametra.widgets.parallax.ParallaxViewPagerBaseActivity;
import com.quametra.widgets.slidingTab.OnTabClickListener;
import com.quametra.widgets.slidingTab.SlidingTabLayout;
import com.pelnenex.lib.config.Env;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * One activity serves as the callback target for paging, clicks, account, favorite, pay-state,
 * refresh, batch-choice and tab events, so each of them writes to the same fields below.
 */
public class SchoolDetailActivity extends ParallaxViewPagerBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, AccountListener,
        FavoriteCallback, PayStateListener, SelectRefreshListener, BatchSelectListener, OnTabClickListener {

    private SlidingTabLayout tabLayout;

    private String location;
    private String wenli;
    private String schId;
    private String schName;
    private boolean is211;
    private boolean is985;
    private String schType;
    private String schLogo;
    /**
     * A value of -1 or 0 is treated as "no rank" and shown as a dash.
     */
    private int rankIndex;
    private int score;

    /**
     * Both selection levels come from the extras as a pair; if either one is empty, both are
     * replaced by the account's values.
     */
    private String optSelectLevel;
    private String reqSelectLevel;

    private View topBar;
    private View backHeader;
    private RelativeLayout topContent;

    /**
     * Feeds maxScrollOffset, so the collapsed header stops exactly below the top bar and tab row.
     */
    private int topHeight;

    private IpinImageView logoView;
    private TextView nameView;
    private TextView view985, view211, typeView, rankView;
    private ImageView favoriteButton;
    private ImageView topFavoriteButton;
    private View fourthTabView;

    private SchoolDetailPresenter presenter;

    private RelativeLayout batchLayout;

    private TextView batchText;

    private ImageView batchArrow;

    /**
     * Created on the first batch tap and reused afterwards, so its list adapter keeps the last
     * selected row.
     */
    private SelectBatchPopupWindow batchPopup;

    /**
     * The batch passed in the extras; defaults to "" and is handed unchanged to the pager adapter.
     */
    private String batch;

    /**
     * The four scores read alongside ysyScore; a missing key reads as 0, and 0 in all four means
     * "not passed".
     */
    private int ysyScore;

    private int zhScore;

    private int jsScore;

    private int zxScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectsch_schooldetail);
        readIntentExtras();
        initViews();
        bindListeners();
        initDimens();
        setupAdapter();
        // Must follow setupAdapter, because setCurrentItem needs the pager to have its adapter.
        openDefaultPage();
        enableFadingMarquee();
        Analytics.trackEvent(this, "sch_detail");
    }

    private void enableFadingMarquee() {
        // Sets the private mFadingMarqueeEnabled flag on this context's ViewConfiguration by
        // reflection. If the field is missing or inaccessible, the stack trace is printed and the
        // screen continues with the default setting.
        ViewConfiguration vc = ViewConfiguration.get(this);
        Class<?> vcClass = vc.getClass();
        try {
            Field enabled = vcClass.getDeclaredField("mFadingMarqueeEnabled");
            enabled.setAccessible(true);
            enabled.set(vc, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void bindListeners() {
        favoriteButton.setOnClickListener(this);
        registerAccountListener();
        registerPayListener();
        tabLayout.setmOnTabClickListener(this);
        batchLayout.setOnClickListener(this);
    }

    private void registerPayListener() {

        // The cast assumes the app's pay state object is a PayManager.
        PayManager payManager = (PayManager) AppContext.get().getPayState();
        // Only a user who is not VIP at creation is registered, so pay-state callbacks reach only
        // those screens.
        if (!payManager.isVip()) {
            payManager.addListener(this);
        }
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys fall back to these defaults; location, score and wenli have none, so
            // they can come back null or 0.
            schId = bundle.getString("sch_id", "");
            is211 = bundle.getBoolean("is_211", false);
            is985 = bundle.getBoolean("is_985", false);
            schType = bundle.getString("sch_type", "");
            schLogo = bundle.getString("sch_logo", "");
            rankIndex = bundle.getInt("sch_rank_index", 0);
            schName = bundle.getString("sch_name", "");

            batch = bundle.getString("batch", "");
            location = bundle.getString("location");
            score = bundle.getInt("score");
            wenli = bundle.getString("wenli");

            optSelectLevel = bundle.getString("opt_select_level");// 可选择
            reqSelectLevel = bundle.getString("req_select_level");// 必须

            // When no location is passed, score and wenli are replaced too. For example, extras
            // with score 600 and no location end up with the account's score, not 600.
            if (TextUtils.isEmpty(location)) {
                location = AppContext.get().getUserAccount().getLocation();
                score = AppContext.get().getUserAccount().getScore();
                wenli = AppContext.get().getUserAccount().getWenli();
            }

            if (TextUtils.isEmpty(optSelectLevel) || TextUtils.isEmpty(reqSelectLevel)) {
                optSelectLevel = AppContext.get().getUserAccount().getOptSelectLevel();
                reqSelectLevel = AppContext.get().getUserAccount().getReqSelectLevel();
            }

            // Bundle.getInt returns 0 for an absent key, which the Zhejiang check below relies on.
            ysyScore = bundle.getInt("ysy_score");
            zhScore = bundle.getInt("zh_score");
            jsScore = bundle.getInt("js_score");
            zxScore = bundle.getInt("zx_score");

            // 浙江考生未传入四科分数时，取用户保存的分数
            if (location.equals(getString(R.string.prov_zhejiang))) {
                // The account's scores are used only when all four are 0. If ysy_score is 120 and
                // the others are 0, the passed set is kept.
                if (ysyScore == 0 && zhScore == 0 && jsScore == 0 && zxScore == 0) {

                    UserAccount userAccount = AppContext.get().getUserAccount();
                    ysyScore = userAccount.getYsyScore();
                    zhScore = userAccount.getZhScore();
                    jsScore = userAccount.getJsScore();
                    zxScore = userAccount.getZxScore();
                }
            }
            // The load starts only when extras exist; with no extras, presenter stays null, which
            // the batch click handler checks for.
            loadSchoolInfo();
        }
    }

    private void loadSchoolInfo() {
        // An empty school id skips the load, and the presenter field is then never set.
        if (!TextUtils.isEmpty(schId)) {
            // The presenter is shared through AppContext and is released in onDestroy.
            presenter = AppContext.get().getSchoolDetailPresenter();
            UserAccount account = AppContext.get().getUserAccount();
            presenter.loadSchool(location, wenli, schId, account.getUserId(), score, this);
        }
    }

    private void initViews() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.navig_tab);
        // headerView and viewPager are fields of the parallax base activity, assigned here so the
        // base class can move them.
        headerView = findViewById(R.id.header);
        topContent = (RelativeLayout) findViewById(R.id.rl_top_content);
        backHeader = findViewById(R.id.iv_back_hearder);

        logoView = (IpinImageView) findViewById(R.id.iwv_select_sch_detail_logo);
        nameView = (TextView) findViewById(R.id.tv_select_sch_detail_name);
        view985 = (TextView) findViewById(R.id.tv_select_sch_detail_985);
        view211 = (TextView) findViewById(R.id.tv_select_sch_detail_211);
        typeView = (TextView) findViewById(R.id.tv_select_sch_detail_type);
        rankView = (TextView) findViewById(R.id.tv_select_sch_detail_rankname);
        fourthTabView = findViewById(R.id.v_select_tab_fourth);
        viewPager = (CustomViewPager) findViewById(R.id.cvp_select_sch_detail);
        favoriteButton = (ImageView) findViewById(R.id.iv_collected);

        // 批次的 UI
        batchLayout = (RelativeLayout) findViewById(R.id.rl_batch);
        batchArrow = (ImageView) findViewById(R.id.iv_sch_detail_arrow);
        batchText = (TextView) findViewById(R.id.tv_batch);

        backHeader.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // A second favorite button is built in code for the collapsed top bar; every favorite
        // update sets both buttons together.
        topFavoriteButton = new ImageView(this);
        topFavoriteButton.setId(R.id.sch_favor);
        topFavoriteButton.setImageResource(R.drawable.selector_icon_collected2);
        topFavoriteButton.setOnClickListener(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((FrameLayout) findViewById(R.id.fl_topbar_right)).addView(topFavoriteButton, lp);

        view985.setVisibility(is985 ? View.VISIBLE : View.GONE);
        view211.setVisibility(is211 ? View.VISIBLE : View.GONE);
        // Shows the intent's rank first; onDataLoaded later overwrites it with the server's value,
        // using "--" for no rank.
        rankView.setText(rankIndex == -1 || rankIndex == 0 ? "-" : String.valueOf(rankIndex));
        if (TextUtils.isEmpty(schType)) {
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setText(schType);
        }
        logoView.setImageUrl(schLogo);
        nameView.setText(schName);

        topBar = findViewById(R.id.topbar);
        // The top bar stays hidden until onScrolled sees the header fully collapsed.
        topBar.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(schName);

        updatePagingState();
    }

    private void updatePagingState() {
        // Swiping between pages is allowed only for VIP users; others move between pages only
        // through tab taps.
        PayState payState = AppContext.get().getPayState();
        ((CustomViewPager) viewPager).setPagingEnabled(payState.isVip());
    }

    @Override
    public void onDataLoaded() {
        // Called by the presenter once loading ends; a null result leaves the header exactly as
        // the intent set it.
        SchInfoModel.DataEntity schInfo = presenter.getSchInfo();
        if (schInfo != null) {
            nameView.setText(schInfo.getSchName());
            view985.setVisibility(schInfo.is985() ? View.VISIBLE : View.GONE);
            view211.setVisibility(schInfo.is211() ? View.VISIBLE : View.GONE);

            // 有些情况不会在上一个页面赋值
            if (TextUtils.isEmpty(schType) && !TextUtils.isEmpty(schInfo.getSchType())) {
                typeView.setText(schInfo.getSchType());
                typeView.setVisibility(View.VISIBLE);
            }
            if (schInfo.getSchRankIndex() == -1 || schInfo.getSchRankIndex() == 0) {
                rankView.setText("--");
            } else {
                rankView.setText(String.valueOf(schInfo.getSchRankIndex()));
            }
            // The logo is reloaded only when the extras gave none, which avoids loading the same
            // image twice.
            if (TextUtils.isEmpty(schLogo) && !TextUtils.isEmpty(schInfo.getSchLogo())) {
                logoView.setImageUrl(schInfo.getSchLogo());
            }
            setFavoriteState(schInfo.isCollected());

            List<String> batches = schInfo.getBatchList();

            // Registers with DataManager before getMajorName is used to label the batch.
            DataManager.get().register(this);

            // The first batch labels the selector. With exactly one batch the arrow is hidden,
            // matching onClick, which opens the popup only for more than one.
            if (batches != null && batches.size() > 0) {
                String batch = batches.get(0);

                batchText.setText(TextUtils.isEmpty(DataManager.get().getMajorName(batch)) ? "" : DataManager.get().getMajorName(batch));

                if (batches.size() == 1) {
                    batchArrow.setVisibility(View.GONE);
                }
            } else {
                // With no batches, a hint replaces the label and the arrow is hidden.
                batchText.setText(getString(R.string.seletc_sch_no_open_major_hint));
                batchArrow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showError(int error, String errorMsg) {
        ErrorHandler.handle(this, error, errorMsg);
    }

    @Override
    protected void initDimens() {
        topHeight = getResources().getDimensionPixelSize(R.dimen.top_height);
        int tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        // The full height is taken from the same dimension as headerHeight.
        headerFullHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        // Negative number of pixels the header may travel. For example, header 300, top bar 50 and
        // tabs 40 give -210, leaving the top bar and tabs visible.
        maxScrollOffset = -headerHeight + topHeight + tabHeight;
        // A limit of 4 keeps the four tab pages alive once they are created.
        offscreenPageLimit = 4;
    }

    @Override
    protected void onScrolled(int localY) {
        // Clamps the header's movement at maxScrollOffset. With a maximum of -210, localY 100
        // gives -100, while localY 500 gives -210.
        float offset = Math.max(-localY, maxScrollOffset);
        headerView.setTranslationY(offset);
        // Moves the inner content a third of the distance the opposite way for the parallax
        // effect; an offset of -90 moves it +30.
        topContent.setTranslationY(-offset / 3);

        // At full collapse the top bar replaces the header's own back and favorite buttons, and
        // scrolling back swaps them again.
        if (Math.abs(offset) >= Math.abs(maxScrollOffset)) {
            topBar.setVisibility(View.VISIBLE);
            backHeader.setVisibility(View.GONE);
            favoriteButton.setVisibility(View.GONE);
        } else {
            topBar.setVisibility(View.GONE);
            backHeader.setVisibility(View.VISIBLE);
            favoriteButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void setupAdapter() {
        // An existing adapter is reused, so it keeps the arguments it was first built with.
        if (pagerAdapter == null) {
            pagerAdapter = new SchoolDetailPagerAdapter(getSupportFragmentManager(), this, schId, schName, wenli, score, location, reqSelectLevel, optSelectLevel, batch, ysyScore, zhScore,
                    jsScore, zxScore);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        final ParallaxPageChangeListener parallaxListener = getParallaxHelper();
        if (parallaxListener != null) {
            // Hands this activity to the parallax helper as its callback.
            parallaxListener.setCallback(this);
        }
        // The tab layout forwards page changes to the parallax listener, so header position
        // follows page switches.
        tabLayout.setOnPageChangeListener(parallaxListener);
        tabLayout.setViewPager(viewPager);
        // Shows the VIP badge on the fourth tab; this assumes the adapter provides at least four
        // pages.
        tabLayout.getTabView(3).findViewById(R.id.iv_vip).setVisibility(View.VISIBLE);
    }

    private void openDefaultPage() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Any non-null value opens page 3, and it goes straight there without the login and
            // employ checks in onTabSelected.
            if (bundle.getString("to_detail_which_page") != null) {
                viewPager.setCurrentItem(3);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal runs even when the listener was never added.
        AppContext.get().getUserAccount().removeListener(this);
        AppContext.get().getPayState().removeListener(this);
        AppContext.get().getSchoolDetailPresenter().release();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_hearder:
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_collected:
                // The argument tells toggleFavorite which button was tapped: 1 for the header
                // button, 2 for the top-bar button.
                toggleFavorite(1);
                break;

            case R.id.sch_favor:
                toggleFavorite(2);
                break;

            case R.id.rl_batch:
                // Checks the presenter at each step because it stays null when no school id was
                // passed.
                if (presenter != null && presenter.getSchInfo() != null && presenter.getSchInfo().getBatchList() != null
                        && presenter.getSchInfo().getBatchList().size() > 1) {
                    showBatchPopup();
                    Analytics.trackEvent(this, "sch_detail_batch"); // 批次点击
                }
                break;
        }
    }

    private void showBatchPopup() {
        SchInfoModel.DataEntity mDataEntity = presenter.getSchInfo();
        if (mDataEntity != null && mDataEntity.getBatchList() != null) {
            // Built once, on the first batch tap, with this activity as its selection listener.
            if (batchPopup == null) {
                batchPopup = new SelectBatchPopupWindow(this);
                batchPopup.setListener(this);
            }
            // A second tap on the batch row closes an open popup instead of reopening it.
            if (batchPopup.isShowing()) {
                batchPopup.dismiss();
            } else {
                batchPopup.showAsDropDown(batchLayout);
            }
        }

    }

    private void toggleFavorite(int type) {
        // The request is chosen from the tapped button's current state: a selected button sends
        // "remove", an unselected one sends "add". The buttons themselves change only after a
        // successful result.
        String operate = "add";
        if (type == 1) {
            // First copies the tapped button's state to the other one, so both agree before the
            // request is sent.
            topFavoriteButton.setSelected(favoriteButton.isSelected());
            if (favoriteButton.isSelected()) {
                operate = "remove";
            } else {
                operate = "add";
            }
        } else {
            favoriteButton.setSelected(topFavoriteButton.isSelected());
            if (topFavoriteButton.isSelected()) {
                operate = "remove";
            } else {
                operate = "add";
            }
        }

        // A logged-out user is sent to the login screen and no request is sent.
        if (!AppContext.get().getUserAccount().isLoggedIn()) {
            startActivity(new Intent(SchoolDetailActivity.this, LoginActivity.class));
            return;
        }

        // Uses the account's location and wenli rather than the values this screen was opened
        // with.
        if (!TextUtils.isEmpty(schId)) {
            final FavoriteManager favoriteManager = AppContext.get().getFavoriteManager();
            UserAccount account = AppContext.get().getUserAccount();
            favoriteManager.updateFavorite(account.getLocation(), account.getWenli(), "sch", operate, schId, this);
        }
    }

    public void setFavoriteState(boolean isFavorite) {
        favoriteButton.setSelected(isFavorite);
        topFavoriteButton.setSelected(isFavorite);
    }

    @Override
    public void onFavoriteResult(String action, boolean success) {
        // Any action other than "add" is handled as a removal.
        if ("add".equals(action)) {
            onCollectAdded(success);
        } else {
            onCollectRemoved(success);
        }
        // Notified after every result, including a failed one.
        ToastHelper.notifyChanged(this, true);
    }

    private void onCollectRemoved(boolean isSuccess) {
        // On failure the buttons keep their state and no toast is shown.
        if (isSuccess) {
            favoriteButton.setSelected(false);
            topFavoriteButton.setSelected(false);
            Toast.makeText(this, R.string.collect_remove_success_tip, Toast.LENGTH_SHORT).show();
        }
    }

    private void onCollectAdded(boolean isSuccess) {
        if (isSuccess) {
            favoriteButton.setSelected(true);
            topFavoriteButton.setSelected(true);
            Toast.makeText(this, R.string.collect_success_tip, Toast.LENGTH_SHORT).show();
        }
    }

    private void registerAccountListener() {
        UserAccount account = AppContext.get().getUserAccount();
        if (!account.isLoggedIn()) {
            account.addListener(this);
        }
    }

    @Override
    public void onLoginIpinFinished(LoginResult result) {
        // A null result is ignored; a successful login reloads the school, which refreshes the
        // favorite state, and re-applies the paging rule.
        if (result != null) {
            // 若用户登陆、加载收藏信息
            loadSchoolInfo();
            updatePagingState();
        }
    }

    @Override
    public void onLogoutFinished(boolean isSuccess) {
        // do nothing
    }

    @Override
    public void onTabSelected(int position) {
        // The employment tab opens only for a logged-in user with employ enabled; otherwise the
        // intro web page opens and the current page stays as it is.
        if (position == 3) {
            if (AppContext.get().getUserAccount().isLoggedIn() && AppContext.get().getPayState().isEmployEnabled()) {
                viewPager.setCurrentItem(position);
                Analytics.trackEvent(this, "sch_detail_tab_employ"); // 就业
            } else {
                openEmploymentPage();
                Analytics.trackEvent(this, "sch_detail_tab_employ_introduce"); // 不满足就业
            }
        } else {
            // The other tabs always switch pages, and each records its own analytics event.
            viewPager.setCurrentItem(position);
            if (position == 0) {
                Analytics.trackEvent(this, "sch_detail_tab_introduce"); // 简介
            } else if (position == 1) {
                Analytics.trackEvent(this, "sch_detail_tab_enroll"); // 招生
            } else if (position == 2) {
                Analytics.trackEvent(this, "sch_detail_tab_major"); // 专业
            }
        }
    }

    /**
     * 打开就业简介页面
     */
    private void openEmploymentPage() {
        // The parameter map is empty, so the page is requested without extra query values.
        HashMap<String, String> values = new HashMap<String, String>();
        String url = NetworkUtil.buildUrl("http://m.site.example/demo/funcintro/sch-job.html?", values);
        // In the test environment the host is swapped before any encryption, so the encrypted
        // address already carries the test host.
        if (Env.isTest) {
            url = url.replace("http://m.site.example", "http://test.site.example");
        }
        if (Env.isEncrypted) {
            url = NetworkUtil.encryptUrl(url);
        }

        final Intent intent = new Intent(this, WebActivity.class);
        // WebActivity reads the address and the display mode from these two extras.
        intent.putExtra("key_url", url);
        intent.putExtra("key_from", "value_show_bottom");
        startActivity(intent);
    }

    @Override
    public void onRefreshRequired() {
        // Re-applies the paging rule after a pay-state change, for example turning on swiping once
        // the user becomes VIP.
        updatePagingState();
    }

    @Override
    public void onMajorSelected(String batch) {
        // Updates the selector label and the pages for the chosen batch; an unknown batch name
        // leaves the label empty.
        batchText.setText(TextUtils.isEmpty(DataManager.get().getMajorName(batch)) ? "" : DataManager.get().getMajorName(batch));
        ((SchoolDetailPagerAdapter) pagerAdapter).updateMajor(batch);
    }

}
