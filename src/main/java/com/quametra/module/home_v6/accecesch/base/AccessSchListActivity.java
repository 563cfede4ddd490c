/*
 * Drives a school recommendation list screen on top of the base list activity: it wires up a sort
 * list, three filter fragments and a title popup, and asks the shared data manager to load pages,
 * with results coming back through onListLoaded or onLoadFailed. All filter tabs share one
 * drop-down panel, whose visibility and highlighted tab are tracked through lastTab. VIP state
 * decides whether the filter bar can be tapped. It is checked again after card activation, a
 * successful payment or fetched card info, and each check reloads the list from offset 0.
 * Listeners registered with the global account and VIP manager in onCreate are removed again in
 * onDestroy.
 */
package com.quametra.module.home_v6.accecesch.base;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.account.listener.AccountListener;
import com.quametra.module.home_v6.accecesch.data.AccessSchDataListener;
import com.quametra.module.home_v6.accecesch.fragment.LocationFragment;
import com.quametra.module.home_v6.accecesch.fragment.MajorFragment;
import com.quametra.module.home_v6.accecesch.fragment.SelectFragment;
import com.quametra.module.home_v6.accecesch.listener.ReloadListener;
import com.quametra.module.home_v6.accecesch.listener.SelectionListener;
import com.quametra.module.pay.VipCardShopActivity;
import com.quametra.module.pay.listener.CardActivationListener;
import com.quametra.module.pay.listener.PayResultListener;
import com.quametra.module.stat.StatKeys;
import com.quametra.module.stat.StatTracker;
import com.quametra.widgets.select.OptionSelectAdapter;
import com.pelnenex.lib.util.SpanTextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class AccessSchListActivity extends AccessSchListBaseActivity implements View.OnClickListener, AccountListener, SelectionListener,
        ReloadListener, AccessSchDataListener, CardActivationListener,
        PayResultListener {

    protected TextView sortText;
    private TextView locationText;
    private TextView majorText;
    private TextView selectText;
    protected LinearLayout sortLayout;
    protected LinearLayout locationLayout;
    protected LinearLayout majorLayout;
    protected LinearLayout selectLayout;
    private LinearLayout introLayout;
    protected HashMap<String, String> params = new HashMap<>();
    /**
     * Must hold at least one label before initFilters runs, since that method selects and displays
     * index 0.
     */
    protected String[] sortOptions;
    protected SelectFragment selectFragment;
    private OptionSelectAdapter sortAdapter;
    protected ListView sortList;
    protected AccessSchListAdapter listAdapter;
    private TextView shopTip;
    protected TextView titleText;
    public PopupWindow popupWindow;
    protected View popupView;
    protected ListView careerList;
    private RelativeLayout filterLayout;
    private FrameLayout sortContainer;
    protected OptionSelectAdapter careerAdapter;
    private FrameLayout locationContainer;
    private FrameLayout majorContainer;
    private FrameLayout selectContainer;
    private LocationFragment locationFragment;
    private MajorFragment majorFragment;
    /**
     * Code of the filter tab last opened, using the same codes as switchFilterTab; -1 means none
     * has been opened yet, so the first tap always toggles the panel.
     */
    private int lastTab = -1;
    public List<String> selectedItems = new ArrayList<String>();

    protected View topTipLayout;
    protected TextView topTipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must be found before the popup, click listeners and VIP state use
        // them, and updateVipState starts the first load.
        findViews();
        initPopupWindow();
        bindClickListeners();
        updateVipState();
    }

    private void findViews() {
        introLayout = (LinearLayout) findViewById(R.id.tv_access_sch_introduce);
        shopTip = (TextView) findViewById(R.id.tv_introduce_home_v6_shop);

        titleText = (TextView) findViewById(R.id.tv_topbar_title);
        filterLayout = (RelativeLayout) findViewById(R.id.rl_recommend_filter);
        sortContainer = (FrameLayout) findViewById(R.id.fl_order_by);
        sortList = (ListView) findViewById(R.id.lv_order_by);
        locationContainer = (FrameLayout) findViewById(R.id.fl_location);
        majorContainer = (FrameLayout) findViewById(R.id.fl_major);
        selectContainer = (FrameLayout) findViewById(R.id.fl_select);

        sortLayout = (LinearLayout) findViewById(R.id.ll_access_sch_sortby);
        locationLayout = (LinearLayout) findViewById(R.id.ll_access_sch_location);
        majorLayout = (LinearLayout) findViewById(R.id.ll_access_sch_major);
        selectLayout = (LinearLayout) findViewById(R.id.ll_access_sch_select);
        sortText = (TextView) findViewById(R.id.tv_access_sch_sortby);
        locationText = (TextView) findViewById(R.id.tv_access_sch_location);
        majorText = (TextView) findViewById(R.id.tv_access_sch_major);
        selectText = (TextView) findViewById(R.id.tv_access_sch_select);
        selectFragment = SelectFragment.newInstance(null, this);

        // Fragments are only created here; initFilters attaches them to their containers.
        locationFragment = LocationFragment.newInstance(null, this);
        majorFragment = MajorFragment.newInstance(null, this);
    }

    private void bindClickListeners() {
        shopTip.setOnClickListener(this);
        titleText.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        majorLayout.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        // Each registration here is matched by a removal in onDestroy.
        AppGlobal.getInstance().getUserAccount().addAccountListener((AccountListener) this);
        AppGlobal.getInstance().getVipManager().addCardActivationListener((CardActivationListener) this);
        AppGlobal.getInstance().getVipManager().addPayResultListener((PayResultListener) this);
    }

    /**
     * Must run after sortOptions is set. It selects the first sort option, shows its label, and
     * attaches the three filter fragments to their containers, each in its own transaction.
     */
    protected void initFilters() {
    	updateIntroTip();
    	
        sortAdapter = new OptionSelectAdapter(this, Arrays.asList(sortOptions));
        sortList.setAdapter(sortAdapter);
        sortAdapter.select(0);
        sortText.setText(sortOptions[0]);

        getSupportFragmentManager().beginTransaction().add(R.id.fl_select, selectFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_location, locationFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_major, majorFragment).commit();
    }

	/**
	 * Computes the count shown in the intro banner. isZj accounts use the total count, and others
	 * use the count for the current difficulty level ("wen", "chong" or "bao"); any other level
	 * leaves it at 0.
	 */
	private void updateIntroTip() {
		int total = 0;
		if (AppGlobal.getInstance().getUserAccount().isZj()) {
			total = recommendManager.getTotalCount();
		} else {
			if (recommendParam.getDifficultLevel().equals("wen")) {
				total = recommendManager.getWenCount();
			} else if (recommendParam.getDifficultLevel().equals("chong")) {
				total = recommendManager.getChongCount();
			} else if (recommendParam.getDifficultLevel().equals("bao")) {
				total = recommendManager.getBaoCount();
			}
		}
		// More than two results shows a tip with two fewer than the total, so a total of 5 shows
		// 3. Two or fewer shows the fixed all-results text instead. Both highlight a character
		// range of the string in the salary colour.
		if (total > 2) {
			total = total - 2;
			String tip = getString(R.string.intro_function_access_sch_list, total);
			SpannableString s = SpanTextUtils.setSpan(tip, new ForegroundColorSpan(getResources().getColor(R.color.salary_text_color)), 8, tip.length() - 4);
			((TextView) findViewById(R.id.introduce_home_v6_tip)).setText(s);
		} else {
			SpannableString s = SpanTextUtils.setSpan(getString(R.string.intro_function_access_sch_all), 
					new ForegroundColorSpan(getResources().getColor(R.color.salary_text_color)), 8, 10);
			((TextView) findViewById(R.id.introduce_home_v6_tip)).setText(s);
		}
	}

    private void showPopup(View v) {
        // The popup is anchored just below the tapped view.
        popupWindow.showAsDropDown(v);
    }

    private void initPopupWindow() {
        popupView = LayoutInflater.from(this).inflate(R.layout.view_popupwindow_access, null);
        careerList = (ListView) popupView.findViewById(R.id.listview_career);

        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        // A background together with outside-touchable and focusable lets a touch outside the
        // popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // onClick marks the title selected when the popup opens, and this clears the mark on any
        // kind of dismissal.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                titleText.setSelected(false);
            }
        });
        popupWindow.update();
    }

    protected void updateTopTip() {
        // topTipLayout and topTipText are not assigned in this class, so they must be set before
        // this runs, including before an account change arrives.
        if(AppGlobal.getInstance().getUserAccount().isTopTipEnabled()) {
            topTipLayout.setVisibility(View.VISIBLE);
            topTipText.setText(getString(R.string.access_sch_top_tip, AppGlobal.getInstance().getUserAccount().getScoreRank()));
        } else {
            topTipLayout.setVisibility(View.GONE);
        }
    }

    private void updateVipState() {
        // Always restarts the list at offset 0, then unlocks or locks the four filter tabs; when
        // locked, the sort label falls back to the generic sort text instead of the chosen option.
        loadList(0);
        // privilege 28 unlocks the filter bar
        if(AppGlobal.getInstance().getVipManager().hasPermission(28)) {
            introLayout.setVisibility(View.GONE);
            sortLayout.setClickable(true);
            locationLayout.setClickable(true);
            majorLayout.setClickable(true);
            selectLayout.setClickable(true);
        } else {
            introLayout.setVisibility(View.VISIBLE);
            sortLayout.setClickable(false);
            locationLayout.setClickable(false);
            majorLayout.setClickable(false);
            selectLayout.setClickable(false);
            sortText.setText(getString(R.string.home_v6_access_sch_sort));
        }
    }

    public void loadList(int start) {
        // start is the row offset stored in the shared recommend parameters before loading; 0
        // reloads from the top. If the empty view is showing, the content view is brought back so
        // the spinner can be seen.
        if(emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
        // Posted to the view's message queue, so the spinner turns on after pending work on that
        // queue rather than immediately.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        recommendManager.getRecommendParam().setStart(start);
        // Passes this activity as the callback, so the result arrives in onListLoaded or
        // onLoadFailed.
        recommendManager.load(score, scoreRank, scoreType, location, wenli, diploma, this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick handles the back button; the cases below send taps to the shop, the title
        // popup or a filter tab.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_introduce_home_v6_shop:
            Intent intent = new Intent(this, VipCardShopActivity.class);
            // The source key tells the shop which screen opened it; the same event name is also
            // logged to statistics.
            intent.putExtra("intent_from", StatKeys.buildKey("access_sch_list_open_shop"));
            startActivity(intent);
            StatTracker.onEvent(this, "access_sch_list_open_shop");
            break;
        case R.id.tv_topbar_title:
            showPopup(v);
            titleText.setSelected(true);
            break;
        case R.id.ll_access_sch_sortby:
            switchFilterTab(2);
            break;
        case R.id.ll_access_sch_location:
            switchFilterTab(0);
            break;
        case R.id.ll_access_sch_major:
            switchFilterTab(4);
            break;
        case R.id.ll_access_sch_select:
            switchFilterTab(3);
            break;
        case R.id.rl_recommend_filter:
            // Tapping the filter overlay itself closes the panel.
            hideFilter();
            break;
        default:
            break;
        }
    }

    private void hideFilter() {
        sortText.setSelected(false);
        locationText.setSelected(false);
        majorText.setSelected(false);
        selectText.setSelected(false);
        filterLayout.setVisibility(View.GONE);
    }

    // tabs: 0 location, 2 sort, 3 select, 4 major
    private void switchFilterTab(int type) {
        // The panel is toggled when no tab was open before, when the same tab is tapped again, or
        // when a different tab is tapped while the panel is hidden. A different tab tapped while
        // the panel is visible keeps it open and only swaps its content. Example: tap sort (2)
        // first and the panel toggles; tap location (0) while it shows and it stays open with
        // location content; tap location again and it closes.
        if(lastTab == -1 || lastTab == type || lastTab != type && filterLayout.getVisibility() == View.GONE) {
            filterLayout.setVisibility(filterLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        if(filterLayout.getVisibility() == View.VISIBLE) {
            sortText.setSelected(type == 2);
            locationText.setSelected(type == 0);
            majorText.setSelected(type == 4);
            selectText.setSelected(type == 3);
        } else {
            sortText.setSelected(false);
            locationText.setSelected(false);
            majorText.setSelected(false);
            selectText.setSelected(false);
        }

        // A fragment reloads its data each time its tab is tapped, even when that tap closes the
        // panel.
        if(type == 0) {
            locationFragment.load();
        }
        if(type == 3) {
            selectFragment.load();
        }
        if(type == 4) {
            majorFragment.load();
        }

        // For codes 0, 2, 3 and 4, exactly one content area is made visible, and lastTab records
        // the code for the next comparison.
        sortList.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        locationContainer.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        majorContainer.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        selectContainer.setVisibility(type == 3 ? View.VISIBLE : View.GONE);

        lastTab = type;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i is the tapped row of the sort list. Load-more is enabled again because a new ordering
        // starts a fresh list, then resetFilter closes the panel and reloads. The chosen option's
        // text is logged as a statistics event.
        listView.setEnableLoadMore(true);
        sortAdapter.select(i);
        resetFilter();

        StatTracker.logEvent(this, "mult_sch_access_select_rank", sortAdapter.getItem(i).toString());
    }

    private void resetFilter() {
        // Shared by sort taps and the fragment selection callbacks: it closes the panel, clears
        // the tab highlights, reloads from offset 0 and then resets the data manager.
        filterLayout.setVisibility(View.GONE);
        sortText.setSelected(false);
        selectText.setSelected(false);
        majorText.setSelected(false);
        locationText.setSelected(false);
        loadList(0);
        recommendManager.reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen that returns RESULT_OK causes a reload from the top; other results leave the
        // list as it is.
        if (resultCode == RESULT_OK) {
            loadList(0);
        }
    }

    @Override
    public void onListLoaded(int start) {
        // Hides the loading and error views, then refreshes the adapter and stops both the
        // load-more footer and the swipe spinner.
        setLoadingState(true);
        listAdapter.notifyDataSetChanged();
        listView.onLoadFinished(true);
        refreshLayout.setRefreshing(false);
        // Once the adapter holds as many rows as the manager's total, load-more is turned off.
        // Here only onItemClick turns it back on.
        if (listAdapter.getCount() == recommendManager.getTotalCount()) {
            listView.setEnableLoadMore(false);
        }
        // A start of 0 is a fresh list, so the list jumps back to the first row.
        if (start == 0) {
            listView.setSelection(0);
        }

        updateIntroTip();
        
        // An empty result swaps in the empty view. Otherwise, users without privilege 28 see the
        // intro banner again.
        if (listAdapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else if(!AppGlobal.getInstance().getVipManager().hasPermission(28)) {
            introLayout.setVisibility(View.VISIBLE);
        }

        TextView subTitle = (TextView) findViewById(R.id.tv_topbar_sub_title);
        // The subtitle with the total count appears only for isZj accounts with at least one
        // result.
        if(account.isZj() && recommendManager.getTotalCount() > 0) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(getString(R.string.home_v6_access_zj_sub_title, recommendManager.getTotalCount()));
        } else {
            subTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed(int type, String message) {
        refreshLayout.setRefreshing(false);
        // If rows are already shown, only the load-more footer reports the failure; with no rows,
        // the full error view with its retry button appears.
        if (listAdapter.getCount() > 0) {
            listView.onLoadFinished(false);
        } else {
            setLoadingState(false);
        }
    }

    @Override
    public void onSelectionReset() {
        resetFilter();
    }

    @Override
    public void onSelectionChanged(List<String> selectedItems) {
        // A change or reset from any filter fragment drops the current list and reloads it from 0.
        resetFilter();
    }

    @Override
    protected void onRetry() {
        loadList(0);
    }

    @Override
    public void onReload() {
        loadList(0);
    }

    @Override
    public void onRefresh() {
        // Calls the base to show the spinner, then loads with the current row count as the start
        // offset, so the request begins after the rows already loaded.
        super.onRefresh();
        loadList(listAdapter.getCount());
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, so the base releases the data manager before this clears it;
        // the listener removals match the registrations in bindClickListeners.
        super.onDestroy();
        recommendManager.clear();
        AppGlobal.getInstance().getUserAccount().removeAccountListener((AccountListener) this);
        AppGlobal.getInstance().getVipManager().removeCardActivationListener((CardActivationListener) this);
        AppGlobal.getInstance().getVipManager().removePayResultListener((PayResultListener) this);
    }

    @Override
    public void onAccountChanged() {
        updateTopTip();
    }

    @Override
    public void onCardActivate() {
        // Card activation, a successful payment and fetched card info all rerun updateVipState,
        // which also reloads the list; the two failure callbacks do nothing.
        updateVipState();
    }

    @Override
    public void onPaySuccess(int type) {
        updateVipState();
    }

    @Override
    public void onPayFail(int type, String message) {

    }

    @Override
    public void onGetCardInfoSuccess() {
        updateVipState();
    }

    @Override
    public void onGetCardInfoFail(int type, String message) {

    }
}
