/*
 * Lists employment data for the majors a school offers. The school name and id come from intent
 * extras, and the request goes through the select manager with the current account's region,
 * stream and batch type, with this activity as the DataCallback. onDataLoaded stores the list and
 * binds or refreshes the adapter; onError reports through ErrorHandler. Both stop the refresh
 * spinner. Tapping a row opens SchMajActivity for that major at the same school.
 */
package com.quametra.module.select.selectsch;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.app.AppContext;
import com.quametra.module.account.UserAccount;
import com.quametra.module.home_v4.employment.MajorEmployModel;
import com.quametra.module.schmaj.SchMajActivity;
import com.quametra.module.select.model.DataCallback;
import com.quametra.util.ErrorHandler;

import java.util.List;

/**
 * 学校开设专业的就业分析
 */
public class SchOpenMajorEmployActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, DataCallback {

    private String schName;
    private String schId;

    SwipeRefreshLayout refreshLayout;
    private ListView majorListView;
    private MajorEmployAdapter majorAdapter;
    /**
     * Holds MajorEmployModel items from the last non-null load; row clicks index into it by
     * position.
     */
    List majors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maj_employ_analyse);
        // Extras are read first because initViews builds the title from schName and
        // loadMajorEmploy sends schId.
        readIntentExtras();
        initViews();
        initListeners();
        loadMajorEmploy();
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new MajorRefreshListener(this));
        majorListView.setOnItemClickListener(this);
    }

    /**
     * 获取参数
     */
    private void readIntentExtras() {
        schName = getIntent().getStringExtra("sch_name");
        schId = getIntent().getStringExtra("sch_id");
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tv_topbar_title))
                .setText(TextUtils.isEmpty(schName) ? "" : (schName + getString(R.string.employ_maj_analyse)));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        majorListView = (ListView) findViewById(R.id.lv_maj_employ_analyse);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.primary_color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back :
                finish();
                break;
        }
    }

    /**
     * 加载专业就业数据
     */
    void loadMajorEmploy() {
        // Posted to the refresh layout's queue rather than run at once; the request below goes out
        // without waiting for it.
        refreshLayout.post(new RefreshRunnable(this));
        UserAccount account = AppContext.getInstance().getAccount();
        String region = account.getRegion();
        String stream = account.getStream();
        String batch = account.getBatchType();
        // The answer comes back through onDataLoaded or onError on this activity.
        AppContext.getInstance().getSelectManager().requestMajorEmploy(region, stream, schId, batch, this);
    }

    @Override
	public void onDataLoaded(List list) {
        // A null list keeps the previous majors and leaves the adapter untouched.
        if (list != null) {
            majors = (List) list;

            // The adapter is created on the first load only; later loads just notify it, since
            // majors has already been replaced.
            if (majorAdapter == null) {
                majorAdapter = new MajorEmployAdapter(this, this);
                majorListView.setAdapter(majorAdapter);
            } else {
                majorAdapter.notifyDataSetChanged();
            }
        }
        // Runs for null and non-null lists alike, so the spinner is turned off after every
        // response.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(int responseCode, String errorResponse ) {
        ErrorHandler.showError(this, responseCode, errorResponse);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SchMajActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sch_name", schName);
        bundle.putString("sch_id", schId);
        bundle.putInt("position", 1);
        // Name and id come from the row at the clicked position, so majors must match what the
        // adapter shows.
        bundle.putString("major_name", ((MajorEmployModel)majors.get(position)).getMajorName());
        bundle.putString("major_id", ((MajorEmployModel)majors.get(position)).getMajorId());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
