/*
 * Shows a paged, pull-to-refresh ranking of schools filtered by three drop-downs: a diploma label
 * under the title, a location and a rank type. Each popup's click handler updates its field and
 * label, then calls loadRankList, which turns the labels into request values and asks the shared
 * RankDataSource for a page. Results come back through onLoadSuccess or onLoadError. Changing the
 * diploma also resets the rank type to the first entry the type adapter offers for that diploma.
 * The adapter reads from the same data source, so a successful load only has to refresh the views,
 * the type tip and the load-more state.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.search.SchoolModel;
import aona.architecture.commen.ipin.share.ShareContent;
import aona.architecture.commen.ipin.widgets.dialog.ShareDialog;
import com.quametra.module.home_v4.employment.SchFilterAdapter;
import com.quametra.module.major.DropDownPopupWindow;
import com.quametra.module.school.base.SchoolDetailActivity;
import com.quametra.module.stat.StatTracker;
import com.quametra.widgets.LoadMoreListView;
import com.quametra.widgets.OnLoadMoreListener;

public class SchRankActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, RankLoadCallback, OnLoadMoreListener {

    View backButton;

    TextView titleView;
    private FrameLayout topbarRightContainer;

    private TextView typeTipView;
    private LoadMoreListView resultList;
    SwipeRefreshLayout swipeRefresh;
    private SchRankAdapter rankAdapter;

    DropDownPopupWindow diplomaPopup;
    DiplomaAdapter diplomaAdapter;

    private LinearLayout locationSelector;
    DropDownPopupWindow locationPopup;
    SchFilterAdapter locationAdapter;
    TextView locationView;
    /**
     * The current location label; it stays null until the first load fills in the select_sch_all
     * text.
     */
    String location;

    private LinearLayout typeSelector;
    DropDownPopupWindow typePopup;
    TypeAdapter typeAdapter;
    TextView typeView;
    /**
     * The current rank type label; the first load in initData sets it, so it is non-null by the
     * time the type popup can be tapped and compared.
     */
    String rankType;

    /**
     * Labels from R.array.rank_sch_type; loadRankList maps the first five entries to request keys
     * by position.
     */
    private String[] rankTypes;
    /**
     * initData overwrites this with the major_bk label, so from then on it holds a label, not a
     * code.
     */
    String diploma = "bk";
    private RankDataSource dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sch_rank);

        // initViews must run first; initPopupWindows creates typeAdapter, which updateRankType
        // relies on; initData creates rankAdapter and then starts the first load.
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

        typeTipView = (TextView) findViewById(R.id.tv_rank_sch_type_tip);

        locationSelector = (LinearLayout) findViewById(R.id.ll_rank_sch_select_location);
        locationView = (TextView) findViewById(R.id.tv_rank_sch_location);
        typeSelector = (LinearLayout) findViewById(R.id.ll_rank_sch_select_type);
        typeView = (TextView) findViewById(R.id.tv_rank_sch_type);
        resultList = (LoadMoreListView) findViewById(R.id.lv_sch_rank);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
    }

    private void initData() {
        dataSource = AppGlobal.getInstance().getRankDataSource();
        rankTypes = getResources().getStringArray(R.array.rank_sch_type);
        diploma = getString(R.string.major_bk);

        rankAdapter = new SchRankAdapter(this, dataSource);
        resultList.setAdapter(rankAdapter);

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.primary_color));

        backButton.setOnClickListener(this);
        titleView.setText(getString(R.string.rank_sch_title, diploma));

        Drawable rightDrawable = getResources().getDrawable(R.drawable.selector_triangle_arrow);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, rightDrawable, null);
        titleView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_min));
        loadRankList(false);
    }

    private void bindListeners() {
        swipeRefresh.setOnRefreshListener(this);
        resultList.setOnLoadMoreListener(this);
        resultList.setOnItemClickListener(this);
        locationSelector.setOnClickListener(this);
        typeSelector.setOnClickListener(this);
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
        createDiplomaWindow();
        initLocationPopup();
        initTypePopup();
    }

    private void createDiplomaWindow() {
        diplomaPopup = new DropDownPopupWindow(this);
        diplomaAdapter = new DiplomaAdapter(this);
        diplomaPopup.setAdapter(diplomaAdapter).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String text = String.valueOf(adapterView.getItemAtPosition(i));
                // When the diploma changes, the type is reset before reloading so the request uses
                // a type offered for that diploma. The popup is dismissed whether or not the
                // choice changed.
                if (!text.equals(diploma)) {
                    diploma = text;
                    titleView.setText(getString(R.string.rank_sch_title, diploma));

                    diplomaAdapter.setSelectedPosition(i);
                    diplomaAdapter.notifyDataSetChanged();

                    titleView.setSelected(false);

                    // Must come before loadRankList, which reads rankType to build the request.
                    updateRankType();
                    loadRankList(false);
                    StatTracker.onEvent(SchRankActivity.this, "rank_sch_diploma");
                }
                diplomaPopup.dismiss();
            }
        });
        diplomaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                titleView.setSelected(false);
            }
        });
    }

    final void updateRankType() {
        // The type adapter rebuilds its entries for the diploma, and its first entry becomes both
        // the selected type and the visible label.
        typeAdapter.setDiploma(diploma);
        typeAdapter.notifyDataSetChanged();
        rankType = String.valueOf(typeAdapter.getItem(0));
        typeView.setText(rankType);
    }

    private void initLocationPopup() {
        locationPopup = new DropDownPopupWindow(this);
        locationAdapter = new SchFilterAdapter(this);
        locationPopup.setAdapter(locationAdapter).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String text = String.valueOf(adapterView.getItemAtPosition(i));
                // Choosing the location already shown only closes the popup; a new location
                // reloads from offset 0.
                if (!text.equals(location)) {
                    location = text;
                    locationView.setText(text);
                    locationAdapter.setSelectedPosition(i);
                    locationAdapter.notifyDataSetChanged();
                    locationView.setSelected(false);
                    loadRankList(false);
                    StatTracker.onEvent(SchRankActivity.this, "rank_sch_province");
                }
                locationPopup.dismiss();
            }
        });
        locationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                locationView.setSelected(false);
            }
        });
    }

    private void initTypePopup() {
        typePopup = new DropDownPopupWindow(this);
        typeAdapter = new TypeAdapter(this);
        typePopup.setAdapter(typeAdapter).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String text = String.valueOf(adapterView.getItemAtPosition(i));
                // rankType was set by the first load, so this comparison never sees null.
                if (! rankType.equals(text)) {
                    rankType = text;
                    typeView.setText(text);
                    typeAdapter.setSelectedPosition(i);
                    typeAdapter.notifyDataSetChanged();
                    typeView.setSelected(false);
                    loadRankList(false);
                    StatTracker.onEvent(SchRankActivity.this, "rank_sch_type");
                }
                typePopup.dismiss();
            }
        });
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typeView.setSelected(false);
            }
        });
    }

    private void updateTypeTip() {
        // This runs after each successful load, so the adapter and the tip follow the type behind
        // the rows now shown. A type that matches none of the five strings leaves the earlier tip
        // text in place.
        rankAdapter.setRankType(rankType);

        if (rankType.equals(getString(R.string.rank_sch_total_rank))) {
            typeTipView.setText(getString(R.string.rank_sch_type_tip_total));
        } else if (rankType.equals(getString(R.string.rank_sch_total_fame))) {
            typeTipView.setText(getString(R.string.rank_sch_type_tip_fame));
        } else if (rankType.equals(getString(R.string.rank_sch_total_competitive))) {
            typeTipView.setText(getString(R.string.rank_sch_type_tip_competitive));
        } else if (rankType.equals(getString(R.string.rank_sch_total_salary))) {
            typeTipView.setText(getString(R.string.rank_sch_type_tip_salary));
        } else if (rankType.equals(getString(R.string.rank_sch_total_female_ratio))) {
            typeTipView.setText(getString(R.string.rank_sch_type_tip_male_ratio));
        }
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
                // Each selector marks its own text view selected while its popup is open; popups
                // open below the tapped view, shifted down by select_line_w.
                titleView.setSelected(! titleView.isSelected());
                diplomaPopup.showAsDropDown(view, 0, getResources().getDimensionPixelOffset(R.dimen.select_line_w));
                break;
            case R.id.ll_rank_sch_select_location:
                locationView.setSelected(! locationView.isSelected());
                locationPopup.showAsDropDown(view, 0, getResources().getDimensionPixelOffset(R.dimen.select_line_w));
                break;
            case R.id.ll_rank_sch_select_type:
                typeView.setSelected(! typeView.isSelected());
                typePopup.showAsDropDown(view, 0, getResources().getDimensionPixelOffset(R.dimen.select_line_w));
                break;
        }
    }

    final void loadRankList(boolean more) {
        // Posting to the view's message queue defers turning on the spinner, which also covers the
        // call from onCreate before the first layout.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
        // Only major_bk's text maps to "bk"; any other label maps to "zk".
        String dip = diploma.equals(getString(R.string.major_bk)) ? "bk" : "zk";
        // A missing location falls back to the select_sch_all text, and a missing type falls back
        // to the first label in rankTypes.
        if (location == null) {
            location = getString(R.string.select_sch_all);
        }

        // With 20 rows shown, a load-more requests offset 20 and 20 rows; any other load starts at
        // 0.
        int offset = more ? rankAdapter.getCount() : 0;
        if (rankType == null) {
            rankType = rankTypes[0];
        }
        // map the selected label to the request's rank type key
        String type = "";
        // A label that matches none of the first five entries leaves type empty; each comparison
        // that is reached needs rankTypes to hold that index.
        if (rankType.equals(rankTypes[0])) {
            type = "totalrank";
        } else if (rankType.equals(rankTypes[1])) {
            type = "famous";
        } else if (rankType.equals(rankTypes[2])) {
            type = "competitiveness";
        } else if (rankType.equals(rankTypes[3])) {
            type = "salary";
        } else if (rankType.equals(rankTypes[4])) {
            type = "female";
        }

        // The location label is sent unchanged, while diploma and type are first converted to
        // request values.
        dataSource.loadSchRankList(this, location, type, dip, offset, 20);
    }

    private void shareRankList() {
        ShareDialog shareDialog = new ShareDialog(this);
        String title = getString(R.string.home_v3_sch_rank_list);
        String url = "http://m.campus-guide.example/tools/school_ranking_list?";
        String content = getString(R.string.home_v5_sch_rank_share_content);
        ShareContent shareContent = new ShareContent(title, url, content, this);
        shareDialog.setShareContent(shareContent);
        shareDialog.show();
        StatTracker.onEvent(this, "rank_sch_share");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, SchoolDetailActivity.class);
        Bundle bundle = new Bundle();
        // Rows are SchoolModel items; the detail screen gets the school id, name and type and the
        // is_211 and is_985 flags.
        SchoolModel school = (SchoolModel) adapterView.getItemAtPosition(i);
        bundle.putString("sch_id", school.getSchId());
        bundle.putBoolean("is_211", school.is211());
        bundle.putBoolean("is_985", school.is985());
        bundle.putString("sch_type", school.getSchType());
        bundle.putString("sch_name", school.getSchName());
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
        // Nothing is updated once isFinished() returns true. updateTypeTip runs before
        // notifyDataSetChanged so the adapter has the current type when rows redraw. Load-more is
        // turned back on after each success and turned off when getSchRankTotal equals the adapter
        // count, e.g. 60 after three full pages.
        if (! isFinished()) {
            swipeRefresh.setRefreshing(false);
            resultList.setEnableLoadMore(true);
            updateTypeTip();
            rankAdapter.notifyDataSetChanged();
            resultList.onLoadFinished(true);
            // everything loaded: no further pages
            if (dataSource.getSchRankTotal() == rankAdapter.getCount()) {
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
        // After the default back handling, clears the selected state of all three selector labels.
        titleView.setSelected(false);
        locationView.setSelected(false);
        typeView.setSelected(false);
    }
}
