/*
 * Shows a paged, pull-to-refresh ranking of majors, filtered by a diploma label picked from a
 * drop-down under the title. onCreate sets up the views, the share button, the popup and the
 * adapter, then starts the first load. Every load goes through loadRankList, which asks the shared
 * RankDataSource for a page; the result comes back through onLoadSuccess or onLoadError. The
 * adapter is built on the same data source, so a successful load only has to refresh the list and
 * decide whether more pages remain. The diploma field holds the visible label and is turned into a
 * request code at each load and each detail launch.
 */
package com.quametra.module.home_v4.rankinglist;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.models.MajorModel;
import aona.architecture.commen.ipin.share.ShareContent;
import aona.architecture.commen.ipin.widgets.dialog.ShareDialog;
import com.quametra.module.major.DropDownPopupWindow;
import com.quametra.module.major.detail.MajorDetailActivity;
import com.quametra.module.stat.StatTracker;
import com.quametra.widgets.LoadMoreListView;
import com.quametra.widgets.OnLoadMoreListener;

public class MajorRankActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, RankLoadCallback, OnLoadMoreListener {

    View backButton;

    TextView titleView;
    private FrameLayout topbarRightContainer;

    private LoadMoreListView resultList;
    SwipeRefreshLayout swipeRefresh;
    private MajorRankAdapter rankAdapter;

    DropDownPopupWindow diplomaPopup;
    DiplomaAdapter diplomaAdapter;

    String diploma;
    private RankDataSource rankDataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major_rank);

        // initViews must run first because every later step reads the views it looks up; initData
        // creates rankAdapter before it starts the first load, and listeners are bound only after
        // that request has gone out.
        initViews();
        initTopbarShare();
        initPopupWindows();
        initData();
        bindListeners();
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_topbar_title);
        topbarRightContainer = (FrameLayout)findViewById(R.id.fl_topbar_right);

        resultList = (LoadMoreListView) findViewById(R.id.lv_maj_rank);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
    }

    private void initData() {
        rankDataSource = AppGlobal.getInstance().getRankDataSource();
        diploma = getString(R.string.major_bk);

        rankAdapter = new MajorRankAdapter(this, rankDataSource);
        resultList.setAdapter(rankAdapter);

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.primary_color));

        backButton.setOnClickListener(this);
        titleView.setText(getString(R.string.rank_major_title, diploma));

        Drawable rightDrawable = getResources().getDrawable(R.drawable.selector_triangle_arrow);
        // setCompoundDrawables draws a drawable at its own bounds, so they are set to its minimum
        // size first; with empty bounds the arrow would not appear.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, rightDrawable, null);
        titleView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_min));
        loadRankList(false);
    }

    private void bindListeners() {
        swipeRefresh.setOnRefreshListener(this);
        resultList.setOnLoadMoreListener(this);
        resultList.setOnItemClickListener(this);
    }

    private void initTopbarShare() {
        ImageView shareView = new ImageView(this);
        shareView.setId(R.id.rank_sch_top_shard);
        shareView.setImageResource(R.drawable.icon_share_gray);
        topbarRightContainer.addView(shareView);
        shareView.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    private void initPopupWindows() {
        createDropDownWindows();
    }

    private void createDropDownWindows() {
        diplomaPopup = new DropDownPopupWindow(this);
        diplomaAdapter = new DiplomaAdapter(this);
        diplomaPopup.setAdapter(diplomaAdapter).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked entry's text becomes the new label; choosing the label already shown
                // skips the whole block, so the popup stays open and nothing reloads.
                String text = String.valueOf(adapterView.getItemAtPosition(i));
                if (!text.equals(diploma)) {
                    diploma = text;
                    titleView.setText(getString(R.string.rank_major_title, diploma));

                    diplomaAdapter.setSelectedPosition(i);
                    diplomaAdapter.notifyDataSetChanged();

                    diplomaPopup.dismiss();
                    titleView.setSelected(false);
                    // Passing false restarts from offset 0 for the new diploma rather than
                    // continuing after the rows already shown.
                    loadRankList(false);

                    StatTracker.onEvent(MajorRankActivity.this, "rank_major_diploma");
                }
            }
        });
        diplomaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup in any way clears the title's selected state, so it stays in
                // step with the popup being shut.
                titleView.setSelected(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rank_sch_top_shard:
                shareRankList();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_topbar_title:
                // The title is marked selected while its popup is open; the popup is placed under
                // the title and shifted down by the select_line_w dimension.
                titleView.setSelected(!titleView.isSelected());
                diplomaPopup.showAsDropDown(view, 0, getResources().getDimensionPixelOffset(R.dimen.select_line_w));
                break;
        }
    }

    final void loadRankList(boolean more) {
        // The spinner is switched on through post, so the call runs from the view's message queue
        // after the current work; this also covers the first call from onCreate, before the layout
        // has been drawn.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
        if (diploma == null) {
            diploma = getString(R.string.major_bk);
        }
        // Only major_bk's text maps to "bk"; any other label maps to "zk".
        String dip = diploma.equals(getString(R.string.major_bk)) ? "bk" : "zk";
        // A fresh load starts at 0, while a load-more starts after the rows the adapter already
        // holds: with 40 rows shown it requests offset 40, with a page size of 20.
        int offset = more ? rankAdapter.getCount() : 0;
        rankDataSource.loadMajorRankList(this, dip, offset, 20);
    }

    private void shareRankList() {
        ShareDialog shareDialog = new ShareDialog(this);
        String title = getString(R.string.home_v3_major_rank_list);
        String url = "http://m.campus-guide.example/tools/major_ranking_list?";
        String content = getString(R.string.home_v5_major_rank_share_content);
        ShareContent shareContent = new ShareContent(title, url, content, this);
        shareDialog.setShareContent(shareContent);
        shareDialog.show();
        StatTracker.onEvent(this, "rank_major_share");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, MajorDetailActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // Rows are MajorModel items; the detail screen gets the major id and name plus the same
        // "bk"/"zk" code used for loading.
        MajorModel major = (MajorModel) adapterView.getItemAtPosition(i);
        Bundle bundle = new Bundle();
        bundle.putString("major_id", major.getMajorId());
        String diplomaStr = diploma.equals(getString(R.string.major_bk)) ?
                "bk" : "zk";
        bundle.putString("diploma", diplomaStr);
        bundle.putString("major_name", major.getMajorName());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        loadRankList(true);
    }

    @Override
    public void onRefresh() {
        loadRankList(false);
    }

    @Override
    public void onLoadSuccess() {
        // Nothing is updated once isFinished() returns true. Load-more is turned back on after
        // each success and turned off only when the source's total equals the adapter count, e.g.
        // a total of 45 after pages of 20, 20 and 5.
        if (!isFinished()) {
            swipeRefresh.setRefreshing(false);
            resultList.setEnableLoadMore(true);
            rankAdapter.notifyDataSetChanged();
            resultList.onLoadFinished(true);
            // everything loaded: no further pages
            if (rankDataSource.getMajorRankTotal() == rankAdapter.getCount()) {
                resultList.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onLoadError(int i, String s) {
        // The error code and message are not used; the spinner stops and the list is told the load
        // failed.
        swipeRefresh.setRefreshing(false);
        resultList.onLoadFinished(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        titleView.setSelected(false);
    }
}
