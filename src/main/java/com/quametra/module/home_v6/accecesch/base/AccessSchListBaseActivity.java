/*
 * Base for the recommendation list screen: it sets the shared layout, takes the global data
 * manager, and reads the query inputs either from intent extras or from the user account. It
 * connects swipe-to-refresh and load-more to itself. It also switches between loading, error and
 * content views for subclasses, which must supply onRetry and start the actual loads.
 */
package com.quametra.module.home_v6.accecesch.base;

import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.account.UserAccount;
import com.quametra.module.home_v6.accecesch.data.AccessSchDataManager;
import com.quametra.module.home_v6.accecesch.model.RecommendParamModel;
import com.quametra.widgets.LoadMoreListView;
import com.quametra.widgets.OnLoadMoreListener;

public abstract class AccessSchListBaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, OnLoadMoreListener {
    protected LoadMoreListView listView;
    protected SwipeRefreshLayout refreshLayout;
    protected AccessSchDataManager recommendManager;
    protected String intentFrom;
    protected UserAccount account;
    private View loadingView;
    protected View emptyView;
    protected View contentView;
    /**
     * Stays null until the first failure; setLoadingState inflates it then and reuses it
     * afterwards.
     */
    ViewStub errorStub;
    public RecommendParamModel recommendParam;

    /**
     * Query inputs passed to the data manager's load call; initIntent fills them once.
     */
    protected String diploma;
    protected String wenli;
    protected String location;
    protected String scoreType;
    protected int scoreRank;
    protected int score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initIntent must run before any load, since loads read these inputs. initViews must run
        // before bindRefreshListeners, which needs the list and refresh views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_sch_list);
        recommendManager = AppGlobal.getInstance().getAccessSchDataManager();
        initIntent();
        initViews();
        initEmptyState();
        bindRefreshListeners();
    }

    private void initIntent() {
        // With no extras, the inputs come from the user account and the source is "normal". With
        // extras, each missing int key gives 0 and each missing string key gives null, as Bundle
        // does. The local account here is separate from the field, which initViews sets.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            intentFrom = "normal";

            UserAccount account = AppGlobal.getInstance().getUserAccount();
            score = account.getScore();
            scoreRank = account.getScoreRank();
            scoreType = account.getScoreType();
            location = account.getLocation();
            wenli = account.getWenli();
            diploma = account.getDiploma();
        } else {
            intentFrom = bundle.getString("intent_from", "normal");
            score = bundle.getInt("score");
            scoreRank = bundle.getInt("score_rank");
            scoreType = bundle.getString("score_type");
            location = bundle.getString("location");
            wenli = bundle.getString("wenli");
            diploma = bundle.getString("diploma");
        }
    }

    private void bindRefreshListeners() {
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.recommend_list_swiperefreshlayout);
        listView = (LoadMoreListView) findViewById(R.id.recommend_listview);
        loadingView = findViewById(R.id.rl_loading);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary_color),
                PorterDuff.Mode.SRC_IN);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.primary_color));

        // Load-more starts enabled; the subclass turns it off once all rows are shown.
        listView.setEnableLoadMore(true);

        account = AppGlobal.getInstance().getUserAccount();
        // Needs recommendManager, which onCreate sets before this runs.
        recommendParam = recommendManager.getRecommendParam();
    }

    private void initEmptyState() {
        emptyView = findViewById(R.id.ll_fav_empty_parent);
        contentView = findViewById(R.id.rl_access_content);
        TextView emptyText = (TextView) findViewById(R.id.tv_empty_tip);
        emptyText.setText(getString(R.string.home_v6_access_empty_tip));
        ((View) findViewById(R.id.tv_fav_empty_btn)).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefresh() {
        // Only turns on the spinner; the subclass override starts the actual load.
        refreshLayout.setRefreshing(true);
    }

    protected abstract void onRetry();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared manager after the activity's own teardown.
        recommendManager.release();
    }

    protected void setLoadingState(boolean isSuccess) {
        // true hides the loading view and any error view already shown. false shows the error
        // view, inflating it and wiring its retry button on first use. Once the stub is inflated,
        // setVisibility on it applies to the inflated layout.
        if (isSuccess) {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }
            if (errorStub != null) {
                errorStub.setVisibility(View.GONE);
            }
        } else {
            if (errorStub == null) {
                errorStub = (ViewStub) findViewById(R.id.vs_recommend_list);
                errorStub.inflate();
                findViewById(R.id.btn_fail_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The retry tap hides the error view before calling the subclass's
                        // onRetry.
                        errorStub.setVisibility(View.GONE);
                        onRetry();
                    }
                });
            }
            errorStub.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        default:
            break;
        }
    }
}
