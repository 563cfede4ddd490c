/*
 * Shows how many schools fall into the chong, wen and bao levels for the user's score or rank and
 * chosen batch, and opens the school list for a tapped level. onCreate runs initViews, initPopup,
 * initData, bindListeners and requestRecommend in that order: initData and bindListeners use
 * listCareer, which only initPopup creates. The RecommendParamModel taken from the global
 * AccessDataManager holds the batch, filter type, start and difficulty level, and
 * AccessSchCommonActivity is started with no extras. Counts come back through onCountsLoaded, and
 * an account change reloads the batches and asks for the counts again.
 */
package com.quametra.module.home_v6.accecesch.base;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.account.UserAccount;
import com.quametra.module.account.listener.AccountListener;
import com.quametra.module.location.LocationManager;
import com.quametra.module.home_v6.accecesch.AccessSchCommonActivity;
import com.quametra.module.home_v6.accecesch.manager.AccessDataListener;
import com.quametra.module.home_v6.accecesch.manager.AccessDataManager;
import com.quametra.module.home_v6.accecesch.model.RecommendParamModel;
import com.quametra.module.score.AddScoreActivity;
import com.quametra.module.stat.StatTracker;
import com.quametra.utils.BatchInfo;
import com.quametra.utils.BatchLoader;
import com.quametra.widgets.dialog.AccountAlertDialog;
import com.quametra.widgets.dialog.ProvinceTipDialog;
import com.quametra.widgets.select.SelectAdapter;
import com.pelnenex.lib.util.SpanTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as an account listener in bindListeners and removes itself in onDestroy, so
 * account changes reach onAccountChanged only while the activity exists.
 */
public class AccessCWBSchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AccessDataListener, AccountListener {

    private TextView tvScore;
    private LinearLayout llModifyScore;
    private TextView tvTip;
    TextView tvBatch;

    private PopupWindow popupWindow;
    private View popupView;
    private ListView listCareer;
    private SelectAdapter batchAdapter;
    /**
     * Mirrors the adapter's selected row so onItemClick can skip a reload when the row already
     * chosen is tapped again.
     */
    private int selectedIndex;
    private String batchName;
    /**
     * Stays null when the loader returns null; onItemClick indexes it by popup position, which
     * only works because names are added in the same order.
     */
    private List<BatchInfo> batches;

    private TextView tvChongCount;
    private TextView tvWenCount;
    private TextView tvBaoCount;

    private AccessDataManager accessDataManager;
    private UserAccount userInfo;
    private RecommendParamModel paramModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_cyb_sch);
        initViews();
        initPopup();
        initData();
        bindListeners();
        requestRecommend();
    }

    private void initViews() {
        tvScore = (TextView) findViewById(R.id.tv_access_sch_score);
        llModifyScore = (LinearLayout) findViewById(R.id.ll_access_cwb_modify_score);
        tvTip = (TextView) findViewById(R.id.tv_access_cwb_tip);
        tvBatch = (TextView) findViewById(R.id.tv_access_sch_batch);
        Drawable drawable = getResources().getDrawable(R.drawable.selector_arrow_blue);
        // setCompoundDrawables draws with the bounds already set on the drawable, so the bounds
        // must be given first or the arrow would not show at its size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvBatch.setCompoundDrawables(null, null, drawable, null);
        tvBatch.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_min));
        tvChongCount = (TextView) findViewById(R.id.tv_cwb_chong_count);
        tvWenCount = (TextView) findViewById(R.id.tv_cwb_wen_count);
        tvBaoCount = (TextView) findViewById(R.id.tv_cwb_bao_count);
    }

    private void initData() {
        accessDataManager = AppGlobal.getInstance().getAccessDataManager();
        paramModel = AppGlobal.getInstance().getAccessDataManager().getRecommendParam();
        userInfo = AppGlobal.getInstance().getUserAccount();
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(getString(R.string.home_v6_cwb_title));
        batchAdapter = new SelectAdapter(this, new ArrayList<String>());
        listCareer.setAdapter(batchAdapter);
        loadBatches();
    }

    private void loadBatches() {
        batches = BatchLoader.getInstance().init(this).getBatches(userInfo.getLocation());
        String userBatch = userInfo.getBatch();
        // Sets the user's batch first; the fallback below replaces it with the first batch's code
        // when no code matches.
        paramModel.setBatch(userBatch);
        // Cleared on every load so a name left from an earlier load cannot stop the fallback from
        // running.
        batchName = null;
        List<String> names = new ArrayList<String>();
        int selIndex = 0;
        int index = 0;
        if (batches != null) {
            for (BatchInfo batch : batches) {
                names.add(batch.getName());
                // The last matching code wins; with codes [a, b, c] and user batch b, selIndex
                // becomes 1 and batchName is b's name.
                if (batch.getCode().equals(userBatch)) {
                    batchName = batch.getName();
                    selIndex = index;
                }
                index++;
            }
        }

        // Fall back to the first batch when the user's batch is not in the list
        if (batchName == null && batches != null && batches.size() > 0) {
            batchName = batches.get(0).getName();
            paramModel.setBatch(batches.get(0).getCode());
            selIndex = 0;
        }
        // When batches is null or empty, the popup list is empty, tvBatch gets a null text and the
        // model keeps the user's own batch.
        batchAdapter.setData(names);
        batchAdapter.setSelectedIndex(selIndex);
        selectedIndex = selIndex;
        tvBatch.setText(batchName);
    }

    private void bindListeners() {
        userInfo.addAccountListener(this);
        findViewById(R.id.ll_access_sch_batch).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_access_chong).setOnClickListener(this);
        findViewById(R.id.rl_access_wen).setOnClickListener(this);
        findViewById(R.id.rl_access_bao).setOnClickListener(this);
        listCareer.setOnItemClickListener(this);
        llModifyScore.setOnClickListener(this);
    }

    private void refreshScoreText() {
        // Score mode shows userInfo.getScore(), otherwise the rank from getScoreRank() fills the
        // same format slot.
        int scoreOrRank = 0;
        int resId;
        if (AppGlobal.getInstance().getUserAccount().isScoreMode()) {
            resId = R.string.home_v6_cwb_my_score;
            scoreOrRank = userInfo.getScore();
        } else {
            resId = R.string.home_v6_cwb_my_rank;
            scoreOrRank = userInfo.getScoreRank();
        }
        String title = getString(resId,
                userInfo.getLocation(),
                userInfo.getWenli().equals("wen") ? getString(R.string.home_v2_subject_wen) : getString(R.string.home_v2_subject_li),
                scoreOrRank);
        // Colour the text after the first space, except the last two characters
        SpannableString highlightText = SpanTextUtils.setSpan(title,
                new ForegroundColorSpan(getResources().getColor(R.color.text_content_color)),
                title.indexOf(" ") + 1, title.length() - 2);
        tvScore.setText(highlightText);
    }

    private void requestRecommend() {
        // Resets the filter type and paging start before each count request; the result arrives
        // later in onCountsLoaded because this activity is passed as the listener.
        paramModel.setFilterType("sch");
        paramModel.setStart(0);
        accessDataManager.requestSchCount(this);
    }

    private void showBatchPopup(View parent) {
        // Anchored below the tapped batch row; the popup fills the parent in both directions.
        popupWindow.showAsDropDown(parent);
    }

    private void initPopup() {
        popupView = LayoutInflater.from(AccessCWBSchActivity.this).inflate(R.layout.view_popupwindow_career, null);
        listCareer = (ListView) popupView.findViewById(R.id.listview_career);
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A background drawable is needed for outside touches to dismiss the popup on older
        // Android versions; the colour 0 keeps it transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the selected state set on the batch text in onClick, so the arrow
                // selector returns to its normal look however the popup closes.
                tvBatch.setSelected(false);
            }
        });
        popupWindow.update();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_access_cwb_modify_score:
                onModifyScoreClick();
                break;
            case R.id.ll_access_sch_batch:
                showBatchPopup(view);
                tvBatch.setSelected(true);
                break;
            case R.id.rl_access_chong:
                // Each level branch writes its level into the shared model, logs its own event and
                // opens the common school list, which takes the level from that model.
                paramModel.setDifficultLevel("chong");
                StatTracker.onEvent(this, "access_cwb_sch_chong");
                goToRecommend();
                break;
            case R.id.rl_access_wen:
                paramModel.setDifficultLevel("wen");
                StatTracker.onEvent(this, "access_cwb_sch_wen");
                goToRecommend();
                break;
            case R.id.rl_access_bao:
                paramModel.setDifficultLevel("bao");
                StatTracker.onEvent(this, "access_cwb_sch_bao");
                goToRecommend();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void goToRecommend() {
        // A batch emptied elsewhere is put back to the user's batch before the next screen reads
        // it.
        if (paramModel.getBatch().isEmpty()) {
            paramModel.setBatch(userInfo.getBatch());
        }
        Intent sch = new Intent(AccessCWBSchActivity.this, AccessSchCommonActivity.class);
        startActivity(sch);
    }

    private void onModifyScoreClick() {
        if (!AppGlobal.getInstance().getUserAccount().isLogin()) {
            showLoginAlert();
            return;
        }
        // A remaining update count of zero stops the user at a toast before the score screen
        // opens.
        if (AppGlobal.getInstance().getUserAccount().getScoreUpdateCount() == 0) {
            Toast.makeText(this, getString(R.string.score_can_not_update_warn), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intentScore = new Intent(AccessCWBSchActivity.this, AddScoreActivity.class);
        // Starts the score screen with add_score_type 0.
        intentScore.putExtra("add_score_type", 0);
        startActivity(intentScore);
        StatTracker.onEvent(this, "access_cwb_sch_modify_score");
    }

    @Override
    public void onCountsLoaded(int newAccessYear) {
        // The callback carries only the year, so the three counts are read from the manager after
        // it has loaded them.
        int chongCount = accessDataManager.getChongCount();
        int wenCount = accessDataManager.getWenCount();
        int baoCount = accessDataManager.getBaoCount();
        tvChongCount.setText(getString(R.string.home_v6_cwb_count, chongCount));
        tvWenCount.setText(getString(R.string.home_v6_cwb_count, wenCount));
        tvBaoCount.setText(getString(R.string.home_v6_cwb_count, baoCount));
        // The batch label adds the total of all three levels, so 3 chong, 5 wen and 2 bao give the
        // batch name with 10.
        tvBatch.setText(getString(R.string.home_v6_cwb_batch_count, batchName, chongCount + wenCount + baoCount));

        // The tip shows only when there are no bao schools; otherwise its replacement view is
        // shown instead.
        if (baoCount == 0) {
            tvTip.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_access_cwb_tip_replace).setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.GONE);
            findViewById(R.id.tv_access_cwb_tip_replace).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRecommendChanged(int newAccessYear, String newAccessBatch) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatTracker.onEvent(this, "access_cwb_sch_modify_batch");
        // The popup closes on every tap, but only a different row changes the batch and asks for
        // new counts.
        popupWindow.dismiss();
        if (selectedIndex != position) {
            selectedIndex = position;
            BatchInfo info = batches.get(position);
            // Code and name come from the same position, so the model batch and the label stay in
            // step with the highlighted row.
            paramModel.setBatch(info.getCode());
            batchName = info.getName();
            tvBatch.setText(batchName);
            batchAdapter.setSelectedIndex(position);
            requestRecommend();
        }
    }

    private void showLoginAlert() {
        showNeedLoginAlert(R.string.dialog_use_tip2, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the score line after a returned result, for example after the score screen,
        // using the account's current score or rank.
        refreshScoreText();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also redraws on every resume, so a score changed on another screen shows when the user
        // comes back.
        refreshScoreText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared manager and unregisters from the account when the screen is
        // destroyed.
        accessDataManager.release();
        userInfo.removeAccountListener(this);
    }

    @Override
    public void onAccountChanged() {
        // An abnormal account only shows the alert and skips the reload. For the common-access
        // case, the method returns after finish(), so the province check and the reload below do not run.
        if (AppGlobal.getInstance().getUserAccount().isAccountAbnormal()) {
            new AccountAlertDialog(this, true).show();
        } else {
            if (AppGlobal.getInstance().getUserAccount().isCommonAccess()) {
                Intent intentMain = new Intent(AccessCWBSchActivity.this, AccessSchCommonActivity.class);
                startActivity(intentMain);
                finish();
                return;
            }

            // An unsupported province only shows the tip dialog; the batches are still reloaded
            // and the counts requested.
            if (!LocationManager.getInstance().isProvinceSupported(AppGlobal.getInstance().getUserAccount().getLocation())) {
                new ProvinceTipDialog(AccessCWBSchActivity.this, "", null).show();
            }
            loadBatches();
            requestRecommend();
        }
    }

}
