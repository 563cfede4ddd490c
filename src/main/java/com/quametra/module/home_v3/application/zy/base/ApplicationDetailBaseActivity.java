/*
 * Shows one school's application detail: the launch Intent supplies location, exam category,
 * score, rank, batch, school id and major ids, and these are sent to the shared application
 * repository. When the repository calls back, the major list and school header are filled. The
 * order in onCreate matters: extras are read first because requestData sends them, and views exist
 * before callbacks touch them. The repository is global state shared with other screens, so this
 * activity registers itself as its listener while alive and, in onDestroy, clears that listener
 * and releases the loaded ApplicationModel. Subclasses receive school info and edit-mode changes
 * through a DetailStateListener.
 */
package com.quametra.module.home_v3.application.zy.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.models.MajorModel;
import com.quametra.module.home_v3.application.ApplicationListener;
import com.quametra.module.home_v3.callback.ApplicationDataCallback;
import com.quametra.module.home_v3.models.ApplicationModel;
import com.quametra.module.location.LocationManager;
import com.quametra.module.school.base.SchoolDetailActivity;
import com.quametra.utils.BatchNameUtils;
import com.quametra.widgets.image.IpinImageView;

import java.util.List;

/**
 * Answers clicks, repository data callbacks and major-added events. The adapter and header views
 * it uses must be set before onDataLoaded or the top-bar click arrives.
 */
public class ApplicationDetailBaseActivity extends BaseActivity implements
        View.OnClickListener, ApplicationDataCallback, ApplicationListener {

    protected RelativeLayout relativeContainer;
    protected LinearLayout headerContainer;
    public LinearLayout linearContent;

    protected TextView titleView;
    protected TextView infoView;
    protected TextView noteView;
    protected TextView detailView;

    private TextView updateButton;
    private Bundle bundle;
    /**
     * Told about edit-mode toggles and handed the loaded school model. onClick calls it without a
     * null check, so it must be set before the top-bar button is pressed.
     */
    private DetailStateListener stateListener;
    public FrameLayout topbarRight;

    protected ListView listView;
    protected MajorListAdapter adapter;
    protected RelativeLayout footerContainer;
    protected LinearLayout linearContainer;
    protected View placeholderView;
    protected IpinImageView logoView;
    protected TextView schoolNameView;
    protected TextView subtitleView;
    /**
     * Number of empty placeholder rows to show when the loaded major list is empty.
     */
    protected int majorCount;
    public String locationName;
    protected String locationCode;
    public String examCategory;
    protected int adjust;
    public int score;
    public int scoreRank;
    public String scoreType;
    protected int showType;
    public int batch;
    /**
     * Batch sent with the detail request; batch, not this, is forwarded to the school detail
     * screen.
     */
    protected int zyBatch;
    public String schoolId;
    protected String placeholderText;
    protected List<String> majorIds;
    protected String optSelectLevel; // 选考等级
    protected String reqSelectLevel; // 必选等级

    /**
     * Lets a subclass receive edit-mode changes and school info.
     */
    protected void setStateListener(DetailStateListener listener) {
        stateListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_detail);
        readIntentExtras();
        initViews();
        registerListeners();
        requestData();
    }

    /**
     * The extras Bundle is kept in a field and reused by openSchoolDetail.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
            locationName = bundle.getString("location");
            // The location code is derived from the location name, so it depends on the "location"
            // extra being present.
            locationCode = LocationManager.getInstance().getLocationCode(locationName);
            examCategory = bundle.getString("wenli");
            score = bundle.getInt("score");
            scoreRank = bundle.getInt("score_rank");
            scoreType = bundle.getString("score_type");
            batch = bundle.getInt("batch");
            // -1 marks an absent "zy_batch" extra. For example, batch 2 with no zy_batch gives
            // zyBatch 2, while zy_batch 3 keeps 3.
            zyBatch = bundle.getInt("zy_batch", -1);
            if (zyBatch == -1) {
                zyBatch = batch;
            }
            schoolId = bundle.getString("sch_id");

            majorIds = bundle.getStringArrayList("major_id");
            majorCount = bundle.getInt("major_count");
            adjust = bundle.getInt("adjust");

            showType = bundle.getInt("show_type");
            optSelectLevel = bundle.getString("opt_select_level");
            reqSelectLevel = bundle.getString("req_select_level");
        }
    }

    /**
     * The update button is built in code and fills the top-bar FrameLayout. Clicks are registered
     * on the FrameLayout, so onClick sees fl_topbar_right, not the TextView.
     */
    private void initViews() {
        topbarRight = (FrameLayout) findViewById(R.id.fl_topbar_right);
        updateButton = new TextView(this);
        updateButton.setText(R.string.application_update);
        updateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
        updateButton.setTextColor(getResources().getColor(R.color.first_title_color));
        updateButton.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateButton.setGravity(Gravity.CENTER);
        topbarRight.addView(updateButton);
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(R.string.application_detail);
        listView = (ListView) findViewById(R.id.lv_application);
    }

    private void registerListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        topbarRight.setOnClickListener(this);
        // Registering as the repository listener routes onMajorAdded here until onDestroy clears
        // it.
        AppGlobal.getInstance().getApplicationRepository().setApplicationListener(this);
    }

    private void requestData() {
        // Without a school id no request is made, no progress is shown and no callback will
        // arrive.
        if (!TextUtils.isEmpty(schoolId)) {
            showProgress(R.string.loading, true);
            String grade = AppGlobal.getInstance().getUserAccount().getGrade();
            AppGlobal.getInstance().getApplicationRepository().requestApplicationDetail(locationName, examCategory, score, scoreRank, scoreType, grade,
                    showType, zyBatch, schoolId, majorIds, this);
        }
    }

    /**
     * Does nothing until the repository holds a model. Otherwise it reuses the launch Bundle and
     * overwrites its school keys, so other launch extras also reach SchoolDetailActivity.
     */
    public void openSchoolDetail() {
        ApplicationModel appmodel = AppGlobal.getInstance().getApplicationRepository().getApplicationModel();
        if (appmodel != null) {
            String schoolName = appmodel.getSchName();
            int rankIndex = appmodel.getRankIndex();
            String logo = appmodel.getLogoUrl();
            Intent intent = new Intent(this, SchoolDetailActivity.class);

            bundle.putString("sch_id", appmodel.getSchId());
            bundle.putString("sch_name", schoolName);
            bundle.putInt("sch_rank_index", rankIndex);
            bundle.putString("sch_logo", logo);
            bundle.putInt("score", score);
            bundle.putInt("score_rank", scoreRank);
            bundle.putString("score_type", scoreType);
            // "batch" leaves here as a formatted String, although it arrived as an int.
            bundle.putString("batch", BatchNameUtils.formatBatch(batch));

            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 标识是否处于修改状态
     */
    protected boolean editMode = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBack();
                break;
            case R.id.fl_topbar_right:
                // The new state is the opposite of the adapter's current state. It is pushed to
                // the adapter, the state listener and the button label, so all three stay in step.
                editMode = !adapter.isEditMode();
                adapter.setEditMode(editMode);
                stateListener.updateEditMode(editMode);
                updateButton.setText(editMode ? R.string.finish : R.string.application_update);
            default:
                break;
        }
    }

    @Override
    public void onDataLoaded() {
        hideProgress();
        List<MajorModel> majorList = AppGlobal.getInstance().getApplicationRepository().getApplicationModel().getMajors();
        // An empty list is padded with majorCount blank entries; for example, majorCount 6 shows
        // six empty slots. A null list is left untouched.
        if (majorList != null && majorList.isEmpty()) {
            for (int i = 0; i < majorCount; i++) {
                majorList.add(new MajorModel());
            }
        }
        adapter.notifyDataSetChanged();
        ApplicationModel appmodel = AppGlobal.getInstance().getApplicationRepository().getApplicationModel();
        if (appmodel != null) {
            logoView.setImageUrl(appmodel.getLogoUrl());
            schoolNameView.setText(TextUtils.isEmpty(appmodel.getSchName()) ? "" : appmodel.getSchName());
            subtitleView.setText(TextUtils.isEmpty(appmodel.getSchoolInfo()) ? "" : appmodel.getSchoolInfo());
        } else {
            // Without a model the header is left as it was and only the placeholder text is
            // cleared.
            placeholderText = "";
        }
        if (stateListener != null) {
            // The listener is called even when the model is null.
            stateListener.bindSchoolInfo(appmodel);
        }
    }

    @Override
    public void onLoadFailed(int code, String msg) {
        hideProgress();
    }

    @Override
    public void onMajorAdded(com.quametra.module.search.MajorModel model) {
        adapter.addMajor(model);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener first stops the repository from calling back into a destroyed
        // activity before the model is released.
        AppGlobal.getInstance().getApplicationRepository().setApplicationListener((ApplicationListener) null);

        // 释放报考信息实体
        ApplicationModel appModel = AppGlobal.getInstance().getApplicationRepository().getApplicationModel();
        if (appModel != null) {
            appModel.release();
        }
    }
}
