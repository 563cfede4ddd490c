/*
 * Lists employment analysis for the majors a school offers and lets the user open one major's
 * detail. The school id, name and score context arrive as intent extras. loadData asks the shared
 * school manager for the list, which reports back through the MajorEmployCallback methods; these
 * fill the list and stop the refresh spinner. A swipe refresh repeats the same load, and tapping a
 * row starts SchMajActivity with the school, the score context and the chosen major.
 */
package com.quametra.module.school.base;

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
import com.quametra.global.AppGlobal;
import com.quametra.module.account.UserAccount;
import com.quametra.module.home_v4.employment.MajorEmployModel;
import com.quametra.module.school.model.MajorEmployCallback;
import com.quametra.module.schmaj.SchMajActivity;

import java.util.List;

/**
 * 院校开设的专业就业分析
 */
public class SchOpenMajorEmployActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MajorEmployCallback {

    SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private String schName, schId, diploma, batch, scoreType;
    private int score, scoreRank;

    private MajorEmployAdapter adapter;
    List<MajorEmployModel> majorList;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maj_employ_analyse);
        // Extras are read first because initViews builds the title from schName and loadData sends
        // schId.
        readIntentExtras();
        initViews();
        setListeners();
        // loadData uses refreshLayout, so it must run after initViews has assigned it.
        loadData();
    }

    private void setListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                loadData();
            }
        });
        listView.setOnItemClickListener(this);
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            schName = bundle.getString("sch_name");
            schId = bundle.getString("sch_id");
            diploma = bundle.getString("diploma");
            // Missing int extras read as 0.
            score = bundle.getInt("score");
            scoreRank = bundle.getInt("score_rank");
            batch = bundle.getString("batch");
            scoreType = bundle.getString("score_type");
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(TextUtils.isEmpty(schName) ? "" : schName + "" + getString(R.string.employ_maj_analyse));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        listView = (ListView) findViewById(R.id.lv_maj_employ_analyse);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.primary_color));
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    final void loadData() {
        // Posted rather than called directly, so the spinner is switched on from the view's
        // message queue after the current work, including on the first call from onCreate.
        refreshLayout.post(new Runnable() {
            @Override public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        UserAccount account = AppGlobal.getInstance().getUserAccount();
        String userId = account.getUserId(), userToken = account.getToken(), grade = account.getGrade();
        // The result comes back through onMajorsLoaded or onLoadFailed on this activity, and each
        // of them turns the spinner off.
        AppGlobal.getInstance().getSchoolManager().loadMajorEmploy(userId, userToken, schId, grade, this);
    }

    @Override public void onMajorsLoaded(List<MajorEmployModel> majorList) {
        // A null list keeps whatever was shown before; the spinner is still stopped below.
        if (majorList != null) {
            this.majorList = majorList;
            // The adapter is created on the first successful load and reused afterwards; later
            // loads only notify it after majorList has been replaced.
            if (adapter == null) {
                adapter = new MajorEmployAdapter(this, this);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        refreshLayout.setRefreshing(false);
    }

    @Override public void onLoadFailed(int errCode, String errMsg) {
        // Failures are not shown to the user; only the spinner stops, and the previous list stays
        // in place.
        refreshLayout.setRefreshing(false);
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(this, SchMajActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sch_name", schName);
        bundle.putString("sch_id", schId);
        // Passes the fixed value 1 as position, not the tapped row; the row index only picks the
        // major below.
        bundle.putInt("position", 1);
        // position indexes majorList, the list last set in onMajorsLoaded before the adapter was
        // attached or notified.
        bundle.putString("major_name", majorList.get(position).getMajorName());
        bundle.putString("major_id", majorList.get(position).getMajorId());
        bundle.putInt("score", score);
        bundle.putInt("score_rank", scoreRank);
        bundle.putString("score_type", scoreType);
        bundle.putString("batch", batch);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
