/*
 * Drives a searchable, filterable list of schools. Filters are held as string pairs in one params
 * map, which starts from the user account's province and subjects, then takes values from an
 * incoming "bundle" extra and from the category picker. Every change to the map recolours the four
 * tab labels and asks the shared SchoolDataSource for schools, and the source reports back through
 * onLoadSuccess or onLoadError. onCreate must build the views before binding listeners and must
 * fill params before the first load, because each later step reads what the earlier one set.
 */
package com.quametra.module.school.base;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.school.adapter.SchoolListAdapter;
import com.quametra.module.search.SearchActivity;
import com.quametra.module.stat.StatTracker;
import com.pelnenex.lib.util.SpanUtils;
import com.quametra.utils.StringUtils;
import com.quametra.widgets.LoadMoreListView;
import com.quametra.widgets.OnLoadMoreListener;
import com.quametra.widgets.select.CategoryListener;
import com.quametra.widgets.select.SelectSchCategoryView;

import java.util.HashMap;

/**
 * 高校查询
 */
public class SelectSchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AdapterView.OnItemClickListener,
        SchListCallback, CategoryListener, OnLoadMoreListener {
    private int selectedIndex = -1;
    private View areaLayout, typeLayout, filterLayout, loadingLayout;
    private TextView areaTv, majorTv, typeTv, filterTv, titleTv;
    private FrameLayout rightContainer;
    private SelectSchCategoryView categoryView;
    private ImageView backIcon;
    ViewStub failViewStub;
    /**
     * Built over the same dataSource instance, so onItemClick can map a list position straight to
     * dataSource.getItem(position).
     */
    protected BaseAdapter adapter;
    protected LoadMoreListView listView;
    protected SchoolDataSource dataSource;
    SwipeRefreshLayout refreshLayout;
    protected View majorLayout;
    /**
     * Request filters sent with every load. A key absent from the map and a key holding an empty
     * string both count as no filter in updateFilterColors.
     */
    private HashMap<String, String> params;
    private boolean pendingFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below depend on this order: the listeners need the views to exist,
        // readIntentFilters writes into the map that initParams creates, and the first load runs
        // last so it carries any filters passed in by the caller.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sch);
        dataSource = AppGlobal.getInstance().getSchoolDataSource();
        initViews();
        bindListeners();
        initParams();
        readIntentFilters();
        // 请求网络数据
        loadData(false);
    }

    private void initParams() {
        // Replaced on each call, so this must run before readIntentFilters or the
        // onCategorySelected callbacks put anything into it.
        params = new HashMap<>();
        // 设置省份
        params.put("province_id", AppGlobal.getInstance().getUserAccount().getProvinceId());
        // 新高考传入选考科目
        if (AppGlobal.getInstance().getUserAccount().isNewGaokao()) {
            // The course key and the wenli key are mutually exclusive: the account's isNewGaokao
            // flag picks exactly one of them.
            params.put("course_ids", SpanUtils.join(AppGlobal.getInstance().getUserAccount().getSelectCourses()));
        } else {
            // 设置文理科
            params.put("wenli", AppGlobal.getInstance().getUserAccount().getWenli());
        }
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        areaLayout.setOnClickListener(this);
        majorLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        categoryView.setCategoryListener(this);
        backIcon.setOnClickListener(this);
        rightContainer.setOnClickListener(this);
    }

    private void loadData(boolean refresh) {
        // The spinner is switched on through a posted Runnable, so it is set on a later turn of
        // the UI thread's message queue rather than during the current call. The data request
        // itself is started right away.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        // Passes this activity as the callback, so the request ends in onLoadSuccess or
        // onLoadError. Only the swipe gesture passes refresh as true; the first load, load-more,
        // filter changes and retry all pass false.
        dataSource.loadSchools(refresh, params, this);
    }

    private void initViews() {
        areaTv = (TextView) findViewById(R.id.areaTv);
        majorTv = (TextView) findViewById(R.id.majorTv);
        typeTv = (TextView) findViewById(R.id.typeTv);
        filterTv = (TextView) findViewById(R.id.filterTv);
        areaLayout = findViewById(R.id.areall);
        majorLayout = findViewById(R.id.majorll);
        typeLayout = findViewById(R.id.typell);
        filterLayout = findViewById(R.id.filterll);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        loadingLayout = findViewById(R.id.rl_loading);
        listView = (LoadMoreListView) findViewById(R.id.schListView);
        // The adapter is created before refreshLayout is looked up, but loadData only runs after
        // initViews returns, so every view is already set by then.
        adapter = new SchoolListAdapter(this, dataSource);
        listView.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        categoryView = (SelectSchCategoryView) findViewById(R.id.select_category_view);
        titleTv = (TextView) findViewById(R.id.tv_topbar_title);
        titleTv.setText(R.string.home_v5_school);
        rightContainer = (FrameLayout) findViewById(R.id.fl_topbar_right);
        // The search icon is added in code to the top bar's right container. The click is handled
        // on the container (fl_topbar_right), not on the icon itself.
        ImageView searchIcon = new ImageView(this);
        searchIcon.setImageResource(R.drawable.icon_search);
        rightContainer.addView(searchIcon);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.primary_color));
        ((ProgressBar) findViewById(R.id.pb_loading)).getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.primary_color), PorterDuff.Mode.SRC_IN);
    }

    private void readIntentFilters() {
        // Each known key found in the bundle is copied to three places: the request params, the
        // category picker's state, and, for major, area and type only, the matching tab label.
        // touch_level, batch, level and diploma have no label of their own.
        if (this.getIntent().getBundleExtra("bundle") != null) {
            Bundle bun = this.getIntent().getBundleExtra("bundle");
            // 对筛选条件进行设置
            if (bun.getString("major") != null) {
                params.put("major", bun.getString("major"));
                categoryView.setFilter("major", bun.getString("major"));
                majorTv.setText(bun.getString("major"));
            }
            if (bun.getString("touch_level") != null) {
                params.put("touch_level", bun.getString("touch_level"));
                categoryView.setFilter("touch_level", bun.getString("touch_level"));
            }
            if (bun.getString("province_filter") != null) {
                params.put("province_filter", bun.getString("province_filter"));
                categoryView.setFilter("province_filter", bun.getString("province_filter"));
                areaTv.setText(bun.getString("province_filter"));
            }
            if (bun.getString("sch_type_filter") != null) {
                params.put("sch_type_filter", bun.getString("sch_type_filter"));
                categoryView.setFilter("sch_type_filter", bun.getString("sch_type_filter"));
                typeTv.setText(bun.getString("sch_type_filter"));
            }
            if (bun.getString("batch_filter") != null) {
                params.put("batch_filter", bun.getString("batch_filter"));
                categoryView.setFilter("batch_filter", bun.getString("batch_filter"));
            }
            if (bun.getString("sch_level_filter") != null) {
                params.put("sch_level_filter", bun.getString("sch_level_filter"));
                categoryView.setFilter("sch_level_filter", bun.getString("sch_level_filter"));
            }
            if (bun.getString("diploma_filter") != null) {
                params.put("diploma_filter", bun.getString("diploma_filter"));
                categoryView.setFilter("diploma_filter", bun.getString("diploma_filter"));
            }
            // Only runs when a bundle was passed. Without one, the labels keep the colours from
            // the layout until the first filter change.
            updateFilterColors();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放数据
        AppGlobal.getInstance().getSchoolDataSource().release();
    }

    @Override
    public void onLoadSuccess() {
        hideLoading();
        // The loading overlay is hidden even when the activity is finishing. The list and the
        // refresh spinner are only touched while it is still alive.
        if (!isFinished()) {
            refreshLayout.setRefreshing(false);
            listView.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            listView.onLoadFinished(true);
            // Load-more is switched off once every item is shown. For example, a total count of 45
            // with 45 rows in the adapter stops further onLoadMore calls.
            if (adapter.getCount() == dataSource.getTotalCount()) {
                listView.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onLoadError(int code, String msg) {
        if (!isFinished()) {
            if (1000 == code) {
                // 无数据
                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                listView.onLoadFailed(false, R.string.no_data_tip);
            } else {
                // 加载失败
                showErrorView();
                refreshLayout.setRefreshing(false);
                // Here the list is not notified of a data change, so rows that were already loaded
                // stay on screen under the error view.
                listView.onLoadFinished(false);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // 加载更多
        loadData(false);
    }

    @Override
    public void onRefresh() {
        // 刷新
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        // Tabs 0 to 3 in order are area, major, type and the combined filter panel. The same index
        // goes to categoryView.selectTab and to updateTabSelection.
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.areall:
            // 所在地区
            categoryView.selectTab(0);
            updateTabSelection(0);
            break;
        case R.id.majorll:
            categoryView.selectTab(1);
            updateTabSelection(1);
            break;
        case R.id.typell:
            categoryView.selectTab(2);
            updateTabSelection(2);
            break;
        case R.id.filterll:
            categoryView.selectTab(3);
            updateTabSelection(3);
            break;
        case R.id.fl_topbar_right:
            // Opens the separate search screen. The filters in params are not passed along.
            Intent it = new Intent(SelectSchActivity.this, SearchActivity.class);
            it.setAction(Intent.ACTION_VIEW);
            startActivity(it);
            break;
        default:
            break;
        }
    }

    public void updateTabSelection(int index) {
        // Has no effect while the picker is GONE, so if the tab click leaves the picker hidden, no
        // label is highlighted.
        if (categoryView.getVisibility() != View.GONE) {
            areaTv.setSelected(false);
            majorTv.setSelected(false);
            typeTv.setSelected(false);
            filterTv.setSelected(false);
            // All four labels are cleared first, so flipping the chosen one always ends with it
            // selected. For example, index 2 leaves only typeTv selected. An index outside 0 to 3
            // leaves all four cleared.
            switch (index) {
            case 0:
                areaTv.setSelected(!areaTv.isSelected());
                break;
            case 1:
                majorTv.setSelected(!majorTv.isSelected());
                break;
            case 2:
                typeTv.setSelected(!typeTv.isSelected());
                break;
            case 3:
                filterTv.setSelected(!filterTv.isSelected());
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent(SelectSchActivity.this, SchoolDetailActivity.class);
        Bundle bundle = new Bundle();
        // The position is used directly as the data-source index, which assumes the list adds no
        // header rows in front of the items.
        bundle.putString("sch_id", dataSource.getItem(position).getSchId());
        bundle.putString("sch_type", dataSource.getItem(position).getSchType());
        bundle.putString("sch_name", dataSource.getItem(position).getSchName());
        bundle.putString("sch_logo", dataSource.getItem(position).getSchLogo());
        bundle.putString("diploma", dataSource.getItem(position).getDiploma());
        // 将批次传入学校详情
        if (params.get("batch_filter") != null) {
            bundle.putString("batch", params.get("batch_filter"));
        }
        it.putExtras(bundle);
        startActivity(it);
        StatTracker.onEvent(SelectSchActivity.this, "sch_query_list_sch_detail");
    }

    @Override
    public void onCategorySelected(int category, String value) {
        switch (category) {
        case 0:
            // An empty value shows the placeholder text on the label, but it is still stored as an
            // empty string. updateFilterColors treats that the same as no filter.
            areaTv.setText(TextUtils.isEmpty(value) ? getString(R.string.select_area) : value);
            params.put("province_filter", value);
            StatTracker.onEvent(SelectSchActivity.this, "sch_query_list_location");
            break;
        case 1:
            majorTv.setText(TextUtils.isEmpty(value) ? getString(R.string.select_major) : value);
            params.put("major", value);
            StatTracker.onEvent(SelectSchActivity.this, "sch_query_list_margin");
            break;
        case 2:
            typeTv.setText(TextUtils.isEmpty(value) ? getString(R.string.select_type) : value);
            params.put("sch_type_filter", value);
            StatTracker.onEvent(SelectSchActivity.this, "sch_query_list_category");
            break;
        // Any other category only recolours and reloads, with nothing written to params.
        default:
            break;
        }
        updateFilterColors();
        // 刷新
        loadData(false);
    }

    /**
     * 选中学历更新
     */
    @Override
    public void onDiplomaFilterChanged(String diploma, String schLevel, String femaleRatio, String masterRatio,
            String abroadRatio) {
        // 统计：学历未变时，记录第一个发生变化的筛选项
        if ((params.containsKey("diploma_filter") || TextUtils.isEmpty(diploma))
                && (!params.containsKey("diploma_filter") || params.get("diploma_filter").equals(diploma))) {
            // Reached only when the diploma choice is unchanged: either the stored diploma equals
            // the new one, or none is stored and the new one is empty. The branches then log at
            // most one event, for the first of level, female ratio, master ratio and abroad ratio
            // that differs from the stored value. A key that is absent counts as changed when the
            // new value is not empty.
            if ((!params.containsKey("sch_level_filter") && !TextUtils.isEmpty(schLevel))
                    || (params.containsKey("sch_level_filter") && !params.get("sch_level_filter").equals(schLevel))) {
                StatTracker.onEvent(SelectSchActivity.this, "sch_query_list_sch_level");
            } else if ((!params.containsKey("female_ratio") && !TextUtils.isEmpty(femaleRatio))
                    || (params.containsKey("female_ratio") && !params.get("female_ratio").equals(toRatioCode(femaleRatio)))) {
                StatTracker.onEvent(SelectSchActivity.this, "sch_query_list_female_male");
            } else if ((!params.containsKey("master_ratio") && !TextUtils.isEmpty(masterRatio))
                    || (params.containsKey("master_ratio") && !params.get("master_ratio").equals(masterRatio))) {
                StatTracker.onEvent(SelectSchActivity.this, "sch_query_list_master");
            } else if ((!params.containsKey("abroad_ratio") && !TextUtils.isEmpty(abroadRatio))
                    || (params.containsKey("abroad_ratio") && !params.get("abroad_ratio").equals(abroadRatio))) {
                StatTracker.onEvent(SelectSchActivity.this, "sch_query_list_abroad");
            }
        }

        // All five keys are written every time, so after the first call they are always present.
        // Cleared choices are kept as empty values rather than removed.
        params.put("diploma_filter", diploma);
        params.put("sch_level_filter", schLevel);
        params.put("female_ratio", toRatioCode(femaleRatio));
        params.put("master_ratio", masterRatio);
        params.put("abroad_ratio", abroadRatio);
        updateFilterColors();
        // 刷新
        loadData(false);
    }

    /**
     * Maps a picker description to the request code. Empty, null and unknown descriptions all give
     * "", for example "male_gt" gives "lt40" and "other" gives "".
     */
    private String toRatioCode(String desc) {
        if (StringUtils.isEmpty(desc)) {
            return "";
        }
        switch (desc) {
        case "female_gt":
            // 女生多
            return "gt60";
        case "male_gt":
            // "男生多"
            return "lt40";
        case "balanced":
            // "性别均衡"
            return "in40-60";
        default:
            return "";

        }
    }

    @Override
    public void onCategoryReset(int category) {
        // Only category 8 clears the tab highlights. Any other category passed here is ignored.
        if (category == 8) {
            areaTv.setSelected(false);
            majorTv.setSelected(false);
            typeTv.setSelected(false);
            filterTv.setSelected(false);
        }
    }

    @Override
    public void onBackPressed() {
        // While the picker is open, back only closes it and clears the highlights. A second back
        // press goes to the default handling.
        if (categoryView.getVisibility() == View.VISIBLE) {
            categoryView.setVisibility(View.GONE);
            areaTv.setSelected(false);
            majorTv.setSelected(false);
            typeTv.setSelected(false);
            filterTv.setSelected(false);
            updateFilterColors();
        } else {
            super.onBackPressed();
        }
    }

    private void hideLoading() {
        // The initial loading overlay is hidden only once. After that, only the failure view can
        // still be showing.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
        // failViewStub stays null until the first error, so before then there is nothing to hide.
        if (failViewStub != null) {
            failViewStub.setVisibility(View.GONE);
        }
    }

    private void showErrorView() {
        // The stub is inflated only once, and the retry listener is attached only on that first
        // inflation. Later errors just show it again.
        if (failViewStub == null) {
            failViewStub = (ViewStub) findViewById(R.id.vs_select_sch);
            failViewStub.inflate();
            findViewById(R.id.btn_fail_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(false);
                    // After inflation, ViewStub.setVisibility applies to the inflated layout,
                    // which is why the stub reference can keep showing and hiding it.
                    failViewStub.setVisibility(View.GONE);
                }
            });
        }
        failViewStub.setVisibility(View.VISIBLE);
    }

    private void updateFilterColors() {
        // 更新筛选框颜色
        if (params.containsKey("major") && !TextUtils.isEmpty(params.get("major"))
                && !params.get("major").equals(getString(R.string.select_not_need))) {
            majorTv.setTextColor(getResources().getColor(R.color.primary_color));
        } else {
            majorTv.setTextColor(getResources().getColor(R.color.select_second_lab_color));
        }
        if (params.containsKey("province_filter") && !TextUtils.isEmpty(params.get("province_filter"))
                && !params.get("province_filter").equals(getString(R.string.select_not_need))) {
            areaTv.setTextColor(getResources().getColor(R.color.primary_color));
        } else {
            areaTv.setTextColor(getResources().getColor(R.color.select_second_lab_color));
        }
        if (params.containsKey("sch_type_filter") && !TextUtils.isEmpty(params.get("sch_type_filter"))
                && !params.get("sch_type_filter").equals(getString(R.string.select_not_need))) {
            typeTv.setTextColor(getResources().getColor(R.color.primary_color));
        } else {
            typeTv.setTextColor(getResources().getColor(R.color.select_second_lab_color));
        }
        // The filter tab stands for six keys: batch, level, female, master, abroad and diploma.
        // Any one of them being active highlights it. For example, only master_ratio set gives the
        // primary colour.
        if (params.containsKey("batch_filter") && !TextUtils.isEmpty(params.get("batch_filter"))
                && !params.get("batch_filter").equals(getString(R.string.select_not_need))) {
            filterTv.setTextColor(getResources().getColor(R.color.primary_color));
        } else if (params.containsKey("sch_level_filter") && !TextUtils.isEmpty(params.get("sch_level_filter"))
                && !params.get("sch_level_filter").equals(getString(R.string.select_not_need))) {
            filterTv.setTextColor(getResources().getColor(R.color.primary_color));
        } else if (params.containsKey("female_ratio") && !TextUtils.isEmpty(params.get("female_ratio"))
                && !params.get("female_ratio").equals(getString(R.string.select_not_need))) {
            filterTv.setTextColor(getResources().getColor(R.color.primary_color));
        } else if (params.containsKey("master_ratio") && !TextUtils.isEmpty(params.get("master_ratio"))
                && !params.get("master_ratio").equals(getString(R.string.select_not_need))) {
            filterTv.setTextColor(getResources().getColor(R.color.primary_color));
        } else if (params.containsKey("abroad_ratio") && !TextUtils.isEmpty(params.get("abroad_ratio"))
                && !params.get("abroad_ratio").equals(getString(R.string.select_not_need))) {
            filterTv.setTextColor(getResources().getColor(R.color.primary_color));
        } else if (params.containsKey("diploma_filter") && !TextUtils.isEmpty(params.get("diploma_filter"))
                && !params.get("diploma_filter").equals(getString(R.string.select_not_need))) {
            filterTv.setTextColor(getResources().getColor(R.color.primary_color));
        } else {
            filterTv.setTextColor(getResources().getColor(R.color.select_second_lab_color));
        }
    }

    // 忽略触摸分发中抛出的异常
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the superclass throws, the event is reported as not consumed, because ret keeps its
        // false starting value.
        boolean ret = false;
        try {
            ret = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return ret;
    }
}
