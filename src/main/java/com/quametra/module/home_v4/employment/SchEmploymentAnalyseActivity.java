/*
 * Shows a paged, pull-to-refresh list of school employment entries, filtered by a location chosen
 * from a drop-down in the top bar. The repository's own school list is handed straight to
 * SchEmployAdapter, so new data appears once the adapter is notified. loadData calls
 * requestSchEmployment with this activity as the EmploymentCallback, and onDataLoaded or
 * onLoadError then stop the spinner and settle the load-more footer. Picking a location empties
 * the list, sets the stored total to -1 and reloads from page 1. Tapping a row opens the school
 * detail screen when permission 14 is granted, and otherwise opens an intro web page.
 */
package com.quametra.module.home_v4.employment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.major.DropDownPopupWindow;
import com.quametra.module.school.base.SchoolDetailActivity;
import com.quametra.module.stat.StatTracker;
import aona.architecture.commen.ipin.web.WebActivity;
import com.quametra.network.UrlBuilder;
import com.quametra.widgets.LoadMoreListView;
import com.quametra.widgets.OnLoadMoreListener;

import java.util.HashMap;

public class SchEmploymentAnalyseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, EmploymentCallback, OnLoadMoreListener {

    View backView;
    TextView titleView;

    private FrameLayout topbarRightContainer;
    private LoadMoreListView listView;

    SwipeRefreshLayout refreshLayout;
    private SchEmployAdapter adapter;

    //地区选择view
    TextView careerTextView;
    DropDownPopupWindow dropDownPopupWindow;
    SchFilterAdapter typeAdapter;
    String selectedCategory;

    private EmploymentRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sch_employ_analyse);
        // initViews must come first. Here listeners are bound before initData, so they are already
        // in place when initData fires the first request.
        initViews();
        addCareerTextView();
        initPopupWindow();
        bindListeners();
        initData();
    }

    private void initViews() {
        backView = findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_topbar_title);

        topbarRightContainer = (FrameLayout) findViewById(R.id.fl_topbar_right);
        listView = (LoadMoreListView) findViewById(R.id.lv_sch_employ_analyse);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
    }

    private void initData() {
        selectedCategory = getString(R.string.select_sch_all);

        repository = AppGlobal.getInstance().getEmploymentRepository();
        // The adapter wraps the repository's list itself, so clearing that list in resetFilter
        // empties the rows once notifyDataSetChanged runs.
        adapter = new SchEmployAdapter(this, repository.getSchEmployList());
        listView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.primary_color));
        backView.setOnClickListener(this);
        titleView.setText(getString(R.string.home_v5_school_employment));
        loadData(false);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
    }

    private void addCareerTextView() {
        // Inflated against the content view only for layout params, then added to the top bar; the
        // arrow's bounds are set by hand because setCompoundDrawables uses them as given.
        careerTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_textview_career, (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), false);
        careerTextView.setText(getString(R.string.select_sch_all));

        Drawable drawable = getResources().getDrawable(R.drawable.selector_triangle_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        careerTextView.setCompoundDrawables(null, null, drawable, null);
        careerTextView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_min));

        topbarRightContainer.addView(careerTextView);

        careerTextView.setOnClickListener(this);
    }

    private void initPopupWindow() {
        dropDownPopupWindow = new DropDownPopupWindow(this);
        typeAdapter = new SchFilterAdapter(this);
        dropDownPopupWindow.setAdapter(typeAdapter).setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked item's string becomes the filter, and its position is stored in
                // typeAdapter before the popup closes.
                selectedCategory = String.valueOf(parent.getItemAtPosition(position));
                typeAdapter.setSelectedPosition(position);
                typeAdapter.notifyDataSetChanged();
                dropDownPopupWindow.dismiss();

                // Cleared here as well as in the dismiss listener, since resetFilter in this class
                // doesn't touch the arrow state.
                careerTextView.setSelected(false);
                resetFilter();

                StatTracker.onEvent(SchEmploymentAnalyseActivity.this, "home_sch_analyse_loc_select");
            }
        });

        // Any dismissal, whether from a pick or a tap outside, returns the arrow to its unselected
        // state.
        dropDownPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                careerTextView.setSelected(false);
            }
        });
    }

    /**
     * 重置条件
     */
    final void resetFilter() {
        careerTextView.setText(selectedCategory);
        // -1 never equals a row count, so the loadData call below passes its count check and
        // requests page 1 for the new location.
        repository.setSchTotalCount(-1);
        repository.getSchEmployList().clear();
        // Notified before the request so the old rows disappear at once instead of staying until
        // onDataLoaded.
        adapter.notifyDataSetChanged();
        loadData(false);
    }

    private void showDropDown(View anchorView) {
        dropDownPopupWindow.showAsDropDown(anchorView, 0, getResources().getDimensionPixelOffset(R.dimen.select_line_w));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.career_text_view:
                // Shows the popup first, then flips the arrow; both the dismiss listener and the
                // popup's item click reset it.
                showDropDown(v);
                careerTextView.setSelected(!careerTextView.isSelected());
                break;
        }
    }

    private void loadData(boolean isLoadMore) {
        // Both refresh and load-more are skipped when the adapter already holds the stored total;
        // a pull-to-refresh then only stops the spinner. The page is count / 20 + 1 by integer
        // division, so 20 rows and 39 rows both request page 2.
        if (repository.getSchTotalCount() != adapter.getCount()) {
            // Posted so the spinner is set after the layout pass; during onCreate a direct call
            // may not show it.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
            int page = isLoadMore ? (adapter.getCount() / 20 + 1) : 1;
            // The default all label is sent as an empty string, and any other label is sent as
            // chosen.
            repository.requestSchEmployment(this, selectedCategory.equals(getString(R.string.select_sch_all)) ? "" : selectedCategory, page);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDataLoaded() {
        // Skipped once the activity is finishing, so a late callback doesn't touch its views. For
        // example, with a total of 57 and 57 rows loaded, load-more is turned back off right after
        // being enabled.
        if (!isFinished()) {
            refreshLayout.setRefreshing(false);
            listView.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            listView.onLoadFinished(true);
            if (adapter.getCount() == repository.getSchTotalCount()) {
                listView.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        // Only the spinner and the footer are reset; existing rows and the load-more state are
        // kept.
        refreshLayout.setRefreshing(false);
        listView.onLoadFinished(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Permission 14 decides between the detail screen and the intro page.
        boolean isPass = AppGlobal.getInstance().getVipManager().hasPermission(14);
        if (!isPass) {
            showJobIntroPage();
            StatTracker.onEvent(this, "home_sch_analyse_open_shop");
        } else {
            // 进入学校详情页
            Intent intent = new Intent(this, SchoolDetailActivity.class);
            Bundle bundle = new Bundle();
            // The clicked row's model supplies the id, 211 and 985 flags, logo, rank and name, all
            // sent as extras; to_detail_which_page is the same constant for every launch from this
            // list.
            SchEmployModel schEmployModel = ((SchEmployModel) parent.getItemAtPosition(position));
            bundle.putString("sch_id", schEmployModel.getSchId());
            bundle.putBoolean("is_211", schEmployModel.isIs211());
            bundle.putBoolean("is_985", schEmployModel.isIs985());
            bundle.putString("sch_logo", schEmployModel.getSchLogo());
            bundle.putInt("sch_rank_index", schEmployModel.getRankIndex());
            bundle.putString("sch_name", schEmployModel.getSchName());
            bundle.putString("to_detail_which_page", "page_detail_to_employment");

            intent.putExtras(bundle);
            startActivity(intent);

            StatTracker.onEvent(this, "home_sch_analyse_sch_detail");
        }
    }

    private void showJobIntroPage() {
        String url = "http://m.company.example/demo/funcintro/sch-job.html?";
        // Built with an empty map of extra parameters.
        url = UrlBuilder.buildUrl(url, new HashMap<String, String>());

        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_from", "value_show_bottom");
        intent.putExtra("key_from_page", "value_activity_employ_analyse");
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        loadData(true);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release is called on the repository obtained from AppGlobal in initData.
        repository.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super handles the back navigation first; the arrow's selected state is cleared
        // afterwards.
        careerTextView.setSelected(false);
    }
}
