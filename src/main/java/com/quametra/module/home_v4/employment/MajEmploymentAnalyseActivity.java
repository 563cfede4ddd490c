/*
 * Shows a paged, pull-to-refresh list of major employment entries, filtered by a category picked
 * from a drop-down in the top bar. The data lives in the EmploymentRepository held by AppGlobal.
 * loadData calls requestMajorEmployment with this activity as the EmploymentCallback, and
 * onDataLoaded or onLoadError then update the spinner, the rows and the load-more footer. Picking
 * a category empties the repository's list, resets its total and reloads from page 1. Tapping a
 * row opens the major detail screen when the VIP manager grants permission 15, and otherwise opens
 * an intro web page.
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
import com.quametra.module.major.detail.MajorDetailActivity;
import com.quametra.module.stat.StatTracker;
import aona.architecture.commen.ipin.web.WebActivity;
import com.quametra.network.UrlBuilder;
import com.quametra.widgets.LoadMoreListView;
import com.quametra.widgets.OnLoadMoreListener;

import java.util.HashMap;

public class MajEmploymentAnalyseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, EmploymentCallback, OnLoadMoreListener {

    View backView;
    TextView titleView;

    private FrameLayout topbarRightContainer;
    private LoadMoreListView listView;

    SwipeRefreshLayout refreshLayout;
    private MajorEmployAdapter adapter;

    //专业类别选择view
    TextView careerTextView;
    DropDownPopupWindow dropDownPopupWindow;
    MajorFilterAdapter typeAdapter;
    /**
     * Label of the chosen category. It starts as the default category string, and while it still
     * equals that string, loadData sends an empty category.
     */
    String selectedCategory;

    private EmploymentRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maj_employ_analyse);

        // initViews must run first because every later step reads the views it finds. initData
        // fires the first request, so the adapter and repository exist before any listener can
        // call loadData.
        initViews();
        addCareerTextView();
        initPopupWindow();
        initData();
        bindListeners();
    }

    private void initViews() {
        backView = findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_topbar_title);

        topbarRightContainer = (FrameLayout) findViewById(R.id.fl_topbar_right);
        listView = (LoadMoreListView) findViewById(R.id.lv_maj_employ_analyse);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
    }

    private void initData() {
        selectedCategory = getString(R.string.employ_maj_analyse_category);

        repository = AppGlobal.getInstance().getEmploymentRepository();
        // The adapter is given the repository itself rather than a list, so it sees the same list
        // that resetFilter clears.
        adapter = new MajorEmployAdapter(this, repository);
        listView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.primary_color));
        backView.setOnClickListener(this);
        titleView.setText(getString(R.string.home_v5_professional_prospects));
        loadData(false);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);

        listView.setOnItemClickListener(this);
    }

    private void addCareerTextView() {
        // Inflated against the content view only to get layout params (attachToRoot is false),
        // then added to the top bar's right container.
        careerTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_textview_career, (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), false);
        careerTextView.setText(getString(R.string.employ_maj_analyse_category));

        Drawable drawable = getResources().getDrawable(R.drawable.selector_triangle_arrow);
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the drawable's bounds
        // as set, so they are filled in from its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        careerTextView.setCompoundDrawables(null, null, drawable, null);
        careerTextView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_min));

        topbarRightContainer.addView(careerTextView);

        careerTextView.setOnClickListener(this);
    }

    private void initPopupWindow() {
        dropDownPopupWindow = new DropDownPopupWindow(this);
        typeAdapter = new MajorFilterAdapter(this);
        dropDownPopupWindow.setAdapter(typeAdapter).setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked item's string form becomes the filter, and its position is stored in
                // typeAdapter, which is then redrawn before the popup closes.
                selectedCategory = String.valueOf(parent.getItemAtPosition(position));
                typeAdapter.setSelectedPosition(position);
                typeAdapter.notifyDataSetChanged();
                dropDownPopupWindow.dismiss();//弹窗消失
                resetFilter();

                StatTracker.onEvent(MajEmploymentAnalyseActivity.this, "home_maj_analyse_type_select");
            }
        });

        // Any dismissal, whether from a pick or a tap outside, clears the arrow's selected state
        // so it matches the closed popup.
        dropDownPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                careerTextView.setSelected(false);
            }
        });
    }

    private void loadData(boolean isLoadMore) {
        // Load-more stops once the adapter already holds the repository's total, while a refresh
        // always asks for page 1. The page is count / 20 + 1 by integer division, so 40 loaded
        // rows and 45 loaded rows both ask for page 3.
        if (isLoadMore && repository.getMajorTotalCount() == adapter.getCount()) {//已经加载完毕
            listView.setEnableLoadMore(false);
        } else {
            // Posted instead of called directly so the spinner is set after the layout pass; a
            // direct setRefreshing(true) during onCreate may not show.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
            int page = isLoadMore ? (adapter.getCount() / 20 + 1 ) : 1;
            repository.requestMajorEmployment(this, selectedCategory.equals(getString(R.string.employ_maj_analyse_category)) ? "" : selectedCategory, page);
        }
    }

    /**
     * 重置条件
     */
    final void resetFilter() {
        careerTextView.setSelected(false);
        careerTextView.setText(selectedCategory);
        // A total of -1 can't equal any row count, so onDataLoaded won't treat the emptied list as
        // complete before the new filter's total arrives.
        repository.setMajorTotalCount(-1);
        repository.getMajorEmployList().clear();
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
                // Flips the arrow state before showing the popup; the dismiss listener resets it
                // when the popup closes.
                careerTextView.setSelected(!careerTextView.isSelected());
                showDropDown(v);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 显示专业介绍页
        boolean isPass = AppGlobal.getInstance().getVipManager().hasPermission(15);
        if (!isPass) {
            showJobIntroPage();
            StatTracker.onEvent(this, "home_maj_analyse_open_shop");
        } else {
            // 进入专业详情页
            Intent intent = new Intent(this, MajorDetailActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            // The clicked row's model supplies the id, diploma and name; to_detail_which_page is
            // sent as the same constant on every launch from this list.
            MajorEmployModel majorEmployModel = ((MajorEmployModel) parent.getItemAtPosition(position));
            Bundle bundle = new Bundle();
            bundle.putString("major_id", majorEmployModel.getMajorId());
            bundle.putString("diploma", majorEmployModel.getDiploma());
            bundle.putString("major_name", majorEmployModel.getMajorName());
            bundle.putString("to_detail_which_page", "page_detail_to_employment");
            intent.putExtras(bundle);

            startActivity(intent);
            StatTracker.onEvent(this, "home_maj_analyse_maj_detail");
        }
    }

    private void showJobIntroPage() {
        String url = "http://m.company.example/demo/funcintro/major-job.html?";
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
    public void onDataLoaded() {
        // Skipped once the activity is finishing, so a late callback doesn't touch its views.
        // Load-more is re-enabled on each success and turned off again when the row count reaches
        // the total, for example 60 rows of 60.
        if (!isFinished()) {
            refreshLayout.setRefreshing(false);
            listView.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            listView.onLoadFinished(true);
            if (adapter.getCount() == repository.getMajorTotalCount()) {//已经全部加载完毕
                listView.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        // On failure only the spinner and the footer are reset; rows already shown and the
        // load-more state stay as they were.
        refreshLayout.setRefreshing(false);
        listView.onLoadFinished(true);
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
        // super handles the back navigation first; afterwards the arrow's selected state is
        // cleared.
        careerTextView.setSelected(false);
    }
}
