/*
 * Shows a paginated school list that the user narrows with area, major, type and extra filters,
 * all kept in one shared query map (params). onCreate builds the views, wires listeners, seeds
 * params from the profile, login state and an optional intent bundle, then runs the first load.
 * Every load goes through loadSchools, which hands params to the school provider; the provider
 * answers through onSchoolsLoaded or onLoadFailed, which update the list or show an inflated error
 * view with a retry button. Filter taps open the category view, and each selection written back
 * into params triggers a reload from the first item.
 */
package com.quametra.module.school;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.core.AppContext;
import com.quametra.module.search.SearchActivity;
import com.quametra.module.school.adapter.SchoolListAdapter;
import com.quametra.module.stats.StatsTracker;
import com.quametra.network.SchoolApi;
import com.quametra.widgets.LoadMoreListView;
import com.quametra.widgets.LoadMoreListener;
import com.quametra.widgets.select.CategoryListener;
import com.quametra.widgets.select.SelectSchCategoryView;

import java.util.HashMap;

public class SelectSchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, SchoolDataCallback, LoadMoreListener, CategoryListener{

    ViewStub errorStub;
    SwipeRefreshLayout refreshLayout;
    private View loadingLayout;
    private ImageView backButton;
    private TextView titleText;
    private LoadMoreListView listView;
    /**
     * Query parameters for the school provider, keyed by query name; refreshFilterColors and
     * onItemClick cast the values to String, so only strings should be stored.
     */
    private HashMap params;
    private SelectSchCategoryView categoryView;
    private SchoolListAdapter adapter;

    private TextView areaText;
    private TextView majorText;
    private TextView typeText;
    private TextView filterText;

    private View areaLayout;
    private View majorLayout;
    private View typeLayout;
    private View filterLayout;

    private FrameLayout searchContainer;

    private int selectedIndex = -1;

    private boolean pending = false;

    private SchoolDataProvider schoolProvider;
    /**
     * The call order matters: listeners can only be bound once initViews has found the views, and
     * applyBundleArguments writes into the map that initParams creates, so it must come after it.
     * The first load comes last so it sees every parameter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sch);
        schoolProvider = AppContext.getInstance().getSchoolProvider();


        initViews();
        bindListeners();
        initParams();
        applyBundleArguments();
        loadSchools(false);
    }

    /**
     * Logged-in users send their profile score plus the extra fields SchoolApi.addScoreParams
     * adds; guests send "-1" as the score.
     */
    private void initParams(){
        params = new HashMap();
        params.put("loc_name", AppContext.getInstance().getProfile().getLocName());
        params.put("wl", AppContext.getInstance().getProfile().getWl());
        if(AppContext.getInstance().getAccount().isLoggedIn()){
            params.put("score", String.valueOf(AppContext.getInstance().getProfile().getScore()));
            SchoolApi.addScoreParams(params);
        } else {
            params.put("score", "-1");
        }
    }

    private void bindListeners(){
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        areaLayout.setOnClickListener(this);
        majorLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        categoryView.setCategoryListener(this);
        backButton.setOnClickListener(this);
        searchContainer.setOnClickListener(this);
    }
    /**
     * Reloads from the start when loadMore is false, or appends after the rows already shown when
     * it is true.
     */
    private void loadSchools(boolean loadMore){
        // The refresh spinner is turned on through post, so the call runs later on the UI thread
        // instead of inside the current call, such as during onCreate.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        // The offset is the adapter's current row count, so with 20 schools shown a load-more asks
        // for start "20", while a refresh or new filter asks for start "0".
        params.put("start", String.valueOf(loadMore ? adapter.getCount() : 0));
        schoolProvider.load(loadMore, params,this);
    }
    /**
     * Besides finding the views, this adds the search icon to the top bar, tints the refresh
     * spinner and loading bar with the primary color, and backs the adapter with the shared school
     * provider.
     */
    private void initViews(){
        areaText = (TextView) findViewById(R.id.areaTv);
        majorText = (TextView) findViewById(R.id.majorTv);
        typeText = (TextView) findViewById(R.id.typeTv);
        filterText = (TextView) findViewById(R.id.filterTv);
        areaLayout = findViewById(R.id.areall);
        majorLayout = findViewById(R.id.majorll);
        typeLayout = findViewById(R.id.typell);
        filterLayout = findViewById(R.id.filterll);
        backButton = (ImageView) findViewById(R.id.iv_back);
        loadingLayout = findViewById(R.id.rl_loading);
        listView = (LoadMoreListView) findViewById(R.id.schListView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        categoryView = (SelectSchCategoryView) findViewById(R.id.select_category_view);
        titleText = (TextView)findViewById(R.id.tv_topbar_title);
        titleText.setText(R.string.home_v5_school);
        searchContainer = (FrameLayout) findViewById(R.id.fl_topbar_right);
        ImageView searchButton = new ImageView(this);
        searchButton.setImageResource(R.drawable.icon_search);
        searchContainer.addView(searchButton);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.primary_color));
        adapter = new SchoolListAdapter(this, schoolProvider);
        listView.setAdapter(adapter);
        ((ProgressBar)findViewById(R.id.pb_loading)).getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary_color), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Each filter present in the "bundle" extra is put into params, preselected in the category
     * view, and for region, major and type also shown as the label text. The other three keys have
     * no label of their own and only affect the filter label's color through refreshFilterColors.
     */
    private void applyBundleArguments() {
        if (getIntent().getBundleExtra("bundle") != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle.getString("region") != null) {
                params.put("region", bundle.getString("region"));
                categoryView.setFilter("region", bundle.getString("region"));
                areaText.setText(bundle.getString("region"));
            }
            if (bundle.getString("major") != null) {
                params.put("major", bundle.getString("major"));
                categoryView.setFilter("major", bundle.getString("major"));
                majorText.setText(bundle.getString("major"));
            }
            if (bundle.getString("sch_type") != null) {
                params.put("sch_type", bundle.getString("sch_type"));
                categoryView.setFilter("sch_type", bundle.getString("sch_type"));
                typeText.setText(bundle.getString("sch_type"));
            }
            if (bundle.getString("touch_level") != null) {
                params.put("touch_level", bundle.getString("touch_level"));
                categoryView.setFilter("touch_level", bundle.getString("touch_level"));
            }
            if (bundle.getString("batch") != null) {
                params.put("batch", bundle.getString("batch"));
                categoryView.setFilter("batch", bundle.getString("batch"));
            }
            if (bundle.getString("sch_level") != null) {
                params.put("sch_level", bundle.getString("sch_level"));
                categoryView.setFilter("sch_level",bundle.getString("sch_level"));
            }
            refreshFilterColors();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the same provider that onCreate took from AppContext.
        AppContext.getInstance().getSchoolProvider().release();
    }

    @Override
    public void onSchoolsLoaded() {
        hideLoading();
        if(!isFinished()){
            refreshLayout.setRefreshing(false);
            listView.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            listView.setLoadComplete(true);
            // Once every school is in the list, load-more stays off; for example, 45 rows shown
            // out of a total of 45 means there are no further pages to ask for.
            if(adapter.getCount()==schoolProvider.getTotalCount())
                listView.setEnableLoadMore(false);
        }
    }

    @Override
    public void onLoadFailed(int code, String errMsg) {
        showErrorView();
        if(!isFinished()){
            refreshLayout.setRefreshing(false);
            listView.setLoadComplete(false);
        }
    }

    @Override
    public void onRefresh() {
        loadSchools(false);
    }

    @Override
    public void onLoadMore() {
        loadSchools(true);
    }

    @Override
    public void onClick(View v) {
        // Each of the four filter bars opens its category page by index (area 0, major 1, type 2,
        // filter 3) and highlights its label; the search slot opens SearchActivity.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.areall:
                categoryView.selectCategory(0);
                highlightFilter(0);
                break;
            case R.id.majorll:
                categoryView.selectCategory(1);
                highlightFilter(1);
                break;
            case R.id.typell:
                categoryView.selectCategory(2);
                highlightFilter(2);
                break;
            case R.id.filterll:
                categoryView.selectCategory(3);
                highlightFilter(3);
                break;
            case R.id.fl_topbar_right:
                Intent intent=new Intent(this,SearchActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
                break;
        }
    }

    /**
     * Does nothing while the category view is hidden. Because every label is cleared first, the
     * toggle that follows always ends with only the label at the given index selected.
     */
    public void highlightFilter(int index){
        if(categoryView.getVisibility() == View.GONE) {
            return;
        }
        areaText.setSelected(false);
        majorText.setSelected(false);
        typeText.setSelected(false);
        filterText.setSelected(false);

        switch(index){
            case 0:
                areaText.setSelected(areaText.isSelected()?false:true);
                break;
            case 1:
                majorText.setSelected(majorText.isSelected()?false:true);
                break;
            case 2:
                typeText.setSelected(typeText.isSelected()?false:true);
                break;
            case 3:
                filterText.setSelected(filterText.isSelected()?false:true);
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this,SchoolDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("sch_id",schoolProvider.getSchool(position).getId());
        bundle.putBoolean("is_211",schoolProvider.getSchool(position).is211());
        bundle.putBoolean("is_985",schoolProvider.getSchool(position).is985());
        bundle.putString("sch_type",schoolProvider.getSchool(position).getType());
        bundle.putString("sch_logo",schoolProvider.getSchool(position).getLogo());
        bundle.putInt("sch_rank_index",schoolProvider.getSchool(position).getRankIndex());
        bundle.putString("sch_name",schoolProvider.getSchool(position).getName());
        bundle.putString("diploma", schoolProvider.getSchool(position).getDiploma());
        // A missing or empty batch is sent as an empty string, never as null.
        bundle.putString("batch", TextUtils.isEmpty(((String) params.get("batch"))) ? "" : (String) params.get("batch"));
        intent.putExtras(bundle);
        startActivity(intent);
        StatsTracker.track(this, "sch_query_list_sch_detail");
    }

    @Override
    public void onCategorySelected(int index, String value) {
        switch(index){
            case 0:
                areaText.setText(TextUtils.isEmpty(value)?getString(R.string.select_area):value);
                params.put("region", value);
                StatsTracker.track(this, "sch_query_list_location");
                break;
            case 1:
                majorText.setText(TextUtils.isEmpty(value)?getString(R.string.select_major):value);
                params.put("major", value);
                StatsTracker.track(this, "sch_query_list_margin");
                break;
            case 2:
                typeText.setText(TextUtils.isEmpty(value)?getString(R.string.select_type):value);
                params.put("sch_type", value);
                StatsTracker.track(this, "sch_query_list_category");
                break;
        }
        refreshFilterColors();
        loadSchools(false);
    }

    @Override
    public void onFilterConfirmed(String batch, String schLevel, String genderLevel, String masterLevel, String abroadLevel) {
        if((!params.containsKey("batch") && !TextUtils.isEmpty(batch)) || (params.containsKey("batch") && !((String)params.get("batch")).equals(batch))){
            StatsTracker.track(this, "sch_query_list_batch");
        } else if((!params.containsKey("sch_level") && !TextUtils.isEmpty(schLevel)) || (params.containsKey("sch_level") && !((String)params.get("sch_level")).equals(schLevel))) {
            StatsTracker.track(this, "sch_query_list_sch_level");
        } else if((!params.containsKey("gender_level") && !TextUtils.isEmpty(genderLevel)) || (params.containsKey("gender_level") && !((String)params.get("gender_level")).equals(genderLevel))){
            StatsTracker.track(this, "sch_query_list_female_male");
        } else if((!params.containsKey("master_level") && !TextUtils.isEmpty(masterLevel)) || (params.containsKey("master_level") && !((String)params.get("master_level")).equals(masterLevel))){
            StatsTracker.track(this, "sch_query_list_master");
        } else if((!params.containsKey("abroad_level") && !TextUtils.isEmpty(abroadLevel)) || (params.containsKey("abroad_level") && !((String)params.get("abroad_level")).equals(abroadLevel))){
            StatsTracker.track(this, "sch_query_list_abroad");
        }
        // All five values are stored whether or not they changed, so an empty string replaces any
        // earlier choice.
        params.put("batch", batch);
        params.put("sch_level", schLevel);
        params.put("gender_level", genderLevel);
        params.put("master_level", masterLevel);
        params.put("abroad_level", abroadLevel);
        refreshFilterColors();

        loadSchools(false);
    }

    @Override
    public void onCategoryDismissed(int index) {
        if(index == 8){
            areaText.setSelected(false);
            majorText.setSelected(false);
            typeText.setSelected(false);
            filterText.setSelected(false);
        }
    }

    @Override
    public void onBackPressed() {
        if(categoryView.getVisibility()== View.VISIBLE){
            categoryView.setVisibility(View.GONE);
            areaText.setSelected(false);
            majorText.setSelected(false);
            typeText.setSelected(false);
            filterText.setSelected(false);
            refreshFilterColors();
        } else {
            super.onBackPressed();
        }
    }

    private void hideLoading(){
        if(loadingLayout.getVisibility() == View.VISIBLE){
            loadingLayout.setVisibility(View.GONE);
        }
        // errorStub is null until the first failure, so the check skips hiding an error view that
        // was never inflated.
        if(errorStub!=null){
            errorStub.setVisibility(View.GONE);
        }
    }

    /**
     * The stub is inflated and its retry button wired only on the first failure; later failures
     * just make it visible again. After inflation, setVisibility on the stub applies to the
     * inflated layout.
     */
    private void showErrorView(){
        if(errorStub==null){
            errorStub = (ViewStub) findViewById(R.id.vs_select_sch);
            errorStub.inflate();
            findViewById(R.id.btn_fail_retry).setOnClickListener(new RetryClickListener(this));
        }
        errorStub.setVisibility(View.VISIBLE);
    }

    /**
     * Retry shows the full-screen loading layout, hides the error view and reloads from the first
     * item; onSchoolsLoaded or onLoadFailed later hides one view or the other again.
     */
    private class RetryClickListener implements View.OnClickListener{

        private Activity activity;
        public RetryClickListener(Activity activity){
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            if(activity != null){
                activity.findViewById(R.id.rl_loading).setVisibility(View.VISIBLE);
                errorStub.setVisibility(View.GONE);
                loadSchools(false);
            }
        }
    }

    /**
     * A label takes the primary color when its parameter is present, non-empty and not equal to
     * the "not needed" string; otherwise it takes the secondary color. The filter label combines
     * five parameters and is highlighted as soon as any one of them is set.
     */
    private void refreshFilterColors(){
        if(params.containsKey("region")&&!TextUtils.isEmpty(((String)params.get("region")))&&!((String)params.get("region")).equals(getString(R.string.select_not_need))){
            areaText.setTextColor(getResources().getColor(R.color.primary_color));
        }else{
            areaText.setTextColor(getResources().getColor(R.color.select_second_lab_color));
        }
        if(params.containsKey("major")&&!TextUtils.isEmpty(((String)params.get("major")))&&!((String)params.get("major")).equals(getString(R.string.select_not_need))){
            majorText.setTextColor(getResources().getColor(R.color.primary_color));
        }else{
            majorText.setTextColor(getResources().getColor(R.color.select_second_lab_color));
        }
        if(params.containsKey("sch_type")&&!TextUtils.isEmpty(((String)params.get("sch_type")))&&!((String)params.get("sch_type")).equals(getString(R.string.select_not_need))){
            typeText.setTextColor(getResources().getColor(R.color.primary_color));
        }else{
            typeText.setTextColor(getResources().getColor(R.color.select_second_lab_color));
        }
        if(params.containsKey("batch")&&!TextUtils.isEmpty(((String)params.get("batch")))&&!((String)params.get("batch")).equals(getString(R.string.select_not_need))){
            filterText.setTextColor(getResources().getColor(R.color.primary_color));
        }else if(params.containsKey("sch_level")&&!TextUtils.isEmpty(((String)params.get("sch_level")))&&!((String)params.get("sch_level")).equals(getString(R.string.select_not_need))){
            filterText.setTextColor(getResources().getColor(R.color.primary_color));
        }else if(params.containsKey("gender_level")&&!TextUtils.isEmpty(((String)params.get("gender_level")))&&!((String)params.get("gender_level")).equals(getString(R.string.select_not_need))){
            filterText.setTextColor(getResources().getColor(R.color.primary_color));
        }else if(params.containsKey("master_level")&&!TextUtils.isEmpty(((String)params.get("master_level")))&&!((String)params.get("master_level")).equals(getString(R.string.select_not_need))){
            filterText.setTextColor(getResources().getColor(R.color.primary_color));
        }else if(params.containsKey("abroad_level")&&!TextUtils.isEmpty(((String)params.get("abroad_level")))&&!((String)params.get("abroad_level")).equals(getString(R.string.select_not_need))){
            filterText.setTextColor(getResources().getColor(R.color.primary_color));
        }else{
            filterText.setTextColor(getResources().getColor(R.color.select_second_lab_color));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean superResult = false;
        try {
            superResult = super.dispatchTouchEvent(event);
        } catch (Exception e) {
            // exceptions during touch dispatch are ignored
        }
        return superResult;
    }
}
