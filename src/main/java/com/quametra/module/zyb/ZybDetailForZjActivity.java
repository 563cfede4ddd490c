/*
 * Shows one application form, a list of school-and-major slots, and lets the user edit it, save it
 * and have it analysed. The form is either a new draft built from the stored user account or a
 * saved form loaded by id. All form data lives in the shared manager from AppGlobal: this activity
 * asks it to load, save and analyse, and the manager answers through the callback interfaces the
 * class implements, after which the header, list and analysis banner are redrawn. The modified
 * flag ties editing to saving: edits set it, a successful save clears it, switches to display mode
 * and requests analysis, and leaving while it is set asks whether to save first. The listener
 * registered in initFromIntent is removed in close and onDestroy.
 */
package com.quametra.module.zyb;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.home_v3.application.EditFormRemarkActivity;
import com.quametra.module.home_v3.application.zy.ApplicationDetailActivity;
import com.quametra.module.location.LocationManager;
import aona.architecture.commen.ipin.web.WebActivity;
import com.quametra.module.zyb.model.ZybAnalyseModel;
import com.quametra.module.zyb.model.ZybAnalyseResp;
import com.quametra.module.zyb.model.ZybDetailModel;
import com.quametra.module.zyb.model.ZybZyModel;
import com.quametra.network.UrlBuilder;
import com.quametra.utils.BatchNameUtils;
import anno.httpconnection.httpslib.utils.device.DeviceInfo;
import com.quametra.utils.StringUtils;
import com.quametra.utils.WebViewLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the top-bar, header and error-view controls, and as the
 * callback target for every manager and adapter answer.
 */
public class ZybDetailForZjActivity extends BaseActivity implements View.OnClickListener,
        DetailCallback, SaveCallback, FormChangeCallback, AnalysisCallback, MajorCallback,
        InfoLoadCallback {
    /**
     * Matched in onActivityResult: this code routes a school/major pick from
     * ApplicationDetailActivity to applyFormResult, and the next routes the edited name and
     * remarks to onFormEdited.
     */
    private static final int REQUEST_CODE_APPLY_FORM = 256;
    private static final int REQUEST_CODE_EDIT_FORM_REMARK = 257;


    private ImageView backIcon;
    private TextView titleView;
    private TextView editText;
    private ListView listView;
    private Button saveButton;
    private LinearLayout saveLayout;
    private LinearLayout headerView;


    private TextView provinceView;
    private TextView scoreView;
    private TextView updateTimeView;
    private TextView remarksView;
    private TextView filterView;
    private View loadingView;
    private ViewStub loadingStub;
    private View cfgInvalidView;
    private ViewStub cfgInvalidStub;
    private TextView closeView;
    private TextView retryView;

    private TextView processTipView;
    private TextView guideView;
    private TextView analyseTipView;
    private TextView reasonView;
    private RelativeLayout analyseWrapper;
    private ImageView arrowIcon;
    private TextView failTipView;
    private String zybName;
    private String zybId;
    private String province;
    private String provinceId;
    private String wenli;
    private int score;
    private int scoreRank;
    private int zybType;
    private int applicationFormType;
    private String scoreType;
    private ZybDetailAdapter adapter;
    /**
     * Grade last drawn by showAnalysis: -1 after a failed analysis, 0 when none exists yet, other
     * values for a result. The retry text in the header reads it to decide whether to show a
     * progress dialog.
     */
    private int analysisState = 0;
    /**
     * Passed to the major picker; checkCanEdit sets it to 1 for special provinces, and applyDetail
     * otherwise takes it from the loaded detail.
     */
    private int showType;
    private List<Integer> selectCourses = new ArrayList<>();

    /**
     * False for a new draft built from the user account, true for a form that exists on the
     * server. onSaveSuccess turns it on, so after the first save the activity behaves as if it had
     * been opened on the saved form.
     */
    private boolean displayMode = false;
    /**
     * Set by onFormModified and onFormEdited, cleared only in onSaveSuccess. While it is true,
     * updateEditMode and onResume save, and onBack asks before leaving.
     */
    private boolean modified = false;
    /**
     * Set by the save button of the unsaved-changes dialog. A successful save ends by requesting
     * analysis, so onAnalysisResult is where the screen finally closes.
     */
    boolean closeAfterSave = false;
    private boolean pendingFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zyb_detail_zj);
        initViews();
        showLoading();
        bindClickListeners();
        initFromIntent();
    }

    private void initFromIntent() {
        Intent intent = getIntent();

        // The isDisplay extra picks the mode. In display mode the form is identified by zyb_id and
        // its settings come from the server; otherwise they come from the stored user account.
        displayMode = intent.getBooleanExtra("isDisplay", false);
        zybName = intent.getStringExtra("zyb_name");
        applicationFormType = intent.getIntExtra("application_form_type", -1);
        titleView.setText(zybName);
        if (displayMode) {
            saveLayout.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            zybId = intent.getStringExtra("zyb_id");
            // showLoading only inflates the stub on its first call, which onCreate has already
            // made, so the loading view is made visible directly on the next line.
            showLoading();
            loadingView.setVisibility(View.VISIBLE);
            guideView.setVisibility(View.GONE);
            loadSavedDetail();
        } else {
            // A new draft opens editable and with zybType 1, the type for which applyDetail hides
            // the filter line.
            adapter.setEditing(true);
            zybType = 1;

            saveLayout.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);

            filterView.setVisibility(View.GONE);
            analyseWrapper.setVisibility(View.GONE);

            province = AppGlobal.getInstance().getUserAccount().getLocation();
            provinceId = AppGlobal.getInstance().getUserAccount().getProvinceId();
            wenli = AppGlobal.getInstance().getUserAccount().getWenli();
            score = AppGlobal.getInstance().getUserAccount().getScore();
            scoreRank = AppGlobal.getInstance().getUserAccount().getScoreRank();
            scoreType = AppGlobal.getInstance().getUserAccount().getScoreType();
            // For special provinces the save button gets the alternative save label, and
            // checkCanEdit sets showType to 1.
            if(LocationManager.isSpecialProvince(provinceId)){
                saveButton.setText(R.string.application_save);
            }
            checkCanEdit();
            bindHeader();
            loadDetail();
        }
        // Registered for both modes; the matching removal is in close() and onDestroy().
        AppGlobal.getInstance().getZybManager().addListener(this);
    }

    /**
     * Only ever raises showType to 1. For other provinces it keeps its prior value, which is 0
     * unless a detail has set it.
     */
    private void checkCanEdit() {
        if(LocationManager.isSpecialProvince(provinceId)){
            showType = 1;
        }
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_topbar_title);
        FrameLayout topbarRight = (FrameLayout) findViewById(R.id.fl_topbar_right);
        editText = new TextView(this);
        editText.setId(R.id.tv_edit);
        editText.setText(R.string.application_update);
        // getDimensionPixelSize already converts the resource to pixels, so the size is applied in
        // pixel units to avoid scaling it twice.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
        editText.setTextColor(getResources().getColor(R.color.first_title_color));
        editText.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        editText.setGravity(Gravity.CENTER);
        topbarRight.addView(editText);
        listView = (ListView) findViewById(R.id.lv_zyb_detail);
        saveButton = (Button) findViewById(R.id.btn_zyb_save);
        saveLayout = (LinearLayout) findViewById(R.id.ll_save);
        // The header is inflated without a parent and added as the list header, so it scrolls with
        // the list. Its own click, id ll_zyb_header, opens the remark editor.
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_zyb_detail_header, null);

        provinceView = (TextView) headerView.findViewById(R.id.tv_zyb_header_province);
        scoreView = (TextView) headerView.findViewById(R.id.tv_zyb_header_score);
        updateTimeView = (TextView) headerView.findViewById(R.id.tv_zyb_header_update_time);
        remarksView = (TextView) headerView.findViewById(R.id.tv_zyb_header_remarks);
        filterView = (TextView) headerView.findViewById(R.id.tv_filter);

        processTipView = (TextView) headerView.findViewById(R.id.tv_process_tip);
        guideView = (TextView) headerView.findViewById(R.id.tv_guide_intelligen);
        analyseTipView = (TextView) headerView.findViewById(R.id.tv_analyse_tip);
        analyseWrapper =  (RelativeLayout) headerView.findViewById(R.id.ll_analyse_wrapper);
        reasonView = (TextView) headerView.findViewById(R.id.tv_reason_analyzing);
        arrowIcon = (ImageView) headerView.findViewById(R.id.iv_arrow_right);

        String guide = getString(R.string.zyb_guide_intelligen);
        SpannableString spanStr = new SpannableString(guide);
        // The last eight characters of the guide string are tinted in the primary color, so the
        // string must have at least eight characters.
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_color)),
                guide.length()-8,
                guide.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        guideView.setText(spanStr);
        listView.addHeaderView(headerView);

        // The adapter reads its rows from the same shared manager and reports taps and edits back
        // through this activity as its callback.
        adapter = new ZybDetailAdapter(this, AppGlobal.getInstance().getZybManager());
        adapter.setCallback(ZybDetailForZjActivity.this);
        listView.setAdapter(adapter);
    }

    private void bindHeader() {
        // For a draft the header is filled from the account, with the current time as the update
        // time and empty remarks and filter. applyDetail overwrites these once a saved detail is
        // known.
        provinceView.setText(getString(R.string.zyb_header_province, province, BatchNameUtils.formatCourses(AppGlobal.getInstance().getUserAccount().getSelectCourses())));
        if(TextUtils.equals("score", AppGlobal.getInstance().getUserAccount().getScoreType())){
            scoreView.setText(getString(R.string.zyb_header_score, AppGlobal.getInstance().getUserAccount().getScore()));
        }else{
            scoreView.setText(getString(R.string.zyb_header_rank, AppGlobal.getInstance().getUserAccount().getScoreRank()));
        }

        remarksView.setText(getString(R.string.zyb_header_remark, ""));
        updateTimeView.setText(getString(R.string.zyb_header_update_time,StringUtils.getCurrentTime()));
        filterView.setText(getString(R.string.zyb_header_filter,""));
    }

    private void showLoading(){
        // Inflates the loading stub at most once; later calls do nothing, so callers that need the
        // view shown again set its visibility themselves.
        if(loadingStub == null){
            loadingStub = (ViewStub)findViewById(R.id.vs_loading);
            loadingView = loadingStub.inflate();
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void showConfigInvalid(){
        // Inflation and click wiring happen only on the first call. After inflation, setVisibility
        // on a ViewStub is applied to the view it inflated, which is how later calls show the
        // error view again.
        if(cfgInvalidStub == null){
            cfgInvalidStub = (ViewStub)findViewById(R.id.vs_cfg_invalid_tip);
            cfgInvalidView = cfgInvalidStub.inflate();
            failTipView = (TextView) cfgInvalidView.findViewById(R.id.tv_fail_tip);
            closeView = (TextView) cfgInvalidView.findViewById(R.id.tv_close);
            retryView = (TextView) cfgInvalidView.findViewById(R.id.tv_retry);
            closeView.setOnClickListener(this);
            retryView.setOnClickListener(this);
        }
        cfgInvalidStub.setVisibility(View.VISIBLE);
    }

    private void bindClickListeners() {
        backIcon.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        editText.setOnClickListener(this);
        guideView.setOnClickListener(this);
        headerView.setOnClickListener(this);
        analyseWrapper.setOnClickListener(this);
        reasonView.setOnClickListener(this);
    }

    /**
     * Loads a draft for the account's province and subject track; the answer arrives in
     * onDetailLoaded or onLoadFailed.
     */
    private void loadDetail() {
        AppGlobal.getInstance().getZybManager().loadDetail(
                province,
                wenli,
                this
        );
    }

    private void loadSavedDetail() {
        // Fetches the saved form by id together with the account's select level. On the first call
        // in display mode, province and wenli are still null, since only applyDetail fills them
        // there.
        String selectLevel = AppGlobal.getInstance().getUserAccount().getSelectLevel();
        AppGlobal.getInstance().getZybManager().loadSavedDetail(
                province,
                wenli,
                zybId,
                selectLevel,
                this
        );
    }

    private void requestAnalysis(){
        // Analysis needs a form id, so it is skipped for a draft until onSaveSuccess has copied
        // the id from the manager. Answers come back in onAnalysisResult or onAnalysisFailed.
        if(!TextUtils.isEmpty(zybId)){
            AppGlobal.getInstance().getZybManager().requestAnalysis(zybId,this);
        }
    }

    /**
     * Retry path for display mode: it hides the error view, shows the loading view again and
     * reloads the saved form.
     */
    private void retryDisplay(){
        if(cfgInvalidView != null){
            cfgInvalidView.setVisibility(View.GONE);
        }
        showLoading();
        loadingView.setVisibility(View.VISIBLE);
        loadSavedDetail();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        autoSaveIfNeeded();
    }

    /**
     * Saves when a saved form has changes made outside edit mode. For example, onActivityResult
     * runs before onResume, so remarks returned by the remark editor set modified and are saved
     * here.
     */
    private void autoSaveIfNeeded() {
        if (displayMode && !adapter.isEditing() && modified) {
            saveZyb();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onDestroy() {
        // Besides unregistering, the shared manager is cleared, so the loaded form does not
        // outlive this screen.
        super.onDestroy();
        AppGlobal.getInstance().getZybManager().removeListener(this);
        AppGlobal.getInstance().getZybManager().clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed sub-screens change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_APPLY_FORM) {
            applyFormResult(data);
        } else if (requestCode == REQUEST_CODE_EDIT_FORM_REMARK) {
            onFormEdited(data);
        }
    }

    @Override
    public void onDetailLoaded() {
        // Each callback returns early when isFinished reports true, so no view is touched on a
        // finishing screen.
        if (!isFinished()) {
            if (titleView.getText() != null) {
                // The top-bar title is copied into the manager's detail, where the remark editor
                // and a display-mode save read it.
                AppGlobal.getInstance().getZybManager().getDetail().setTitle(titleView.getText().toString());
            }
            updateEditMode();
            refreshViews();

            updateProcessTip();
        }
    }

    /**
     * Hides both the error and loading views through their stubs and shows the list and save bar;
     * the header fields are left to bindHeader and applyDetail.
     */
    private void refreshViews() {
        if (cfgInvalidStub != null) {
            cfgInvalidStub.setVisibility(View.GONE);
        }
        if (loadingStub != null) {
            loadingStub.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        listView.setVisibility(View.VISIBLE);
        saveLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Copies a loaded detail into the fields used later by openMajorDetail and saving, and redraws
     * the header; a null detail leaves everything as it was. The score line shows the score when
     * score_type is "score" and the rank for any other value.
     */
    private void applyDetail(ZybDetailModel data) {
        if (data != null) {
            province = data.getProvince_view();
            provinceId = data.getProvince_id();
            // wenli is kept in the form returned by toWlCode, the same conversion saveZyb applies
            // in display mode.
            wenli = BatchNameUtils.toWlCode(data.getWenli());
            score = data.getScore();
            scoreRank = data.getScore_rank();
            scoreType = data.getScore_type();
            showType = data.getShow_type();
            selectCourses = data.getSelect_course();
            zybType = data.getZyb_type();

            provinceView.setText(getString(R.string.zyb_header_province, data.getProvince_view(), BatchNameUtils.formatCourses(data.getSelect_course())));
            if(TextUtils.equals(data.getScore_type(), "score")){
                scoreView.setText(getString(R.string.zyb_header_score, data.getScore()));
            }else{
                scoreView.setText(getString(R.string.zyb_header_rank, data.getScore_rank()));
            }

            if (data.getRemarks() != null && !TextUtils.isEmpty(data.getRemarks())) {
                remarksView.setText(getString(R.string.zyb_header_remark, data.getRemarks()));
            } else {
                remarksView.setText(getString(R.string.zyb_header_remark,""));
            }
            if(!TextUtils.isEmpty(data.getM_time())){
                updateTimeView.setText(getString(R.string.zyb_header_update_time,data.getM_time()));
            }
            if (zybType == 1) {
                filterView.setVisibility(View.GONE);
            } else {
                filterView.setVisibility(View.VISIBLE);
            }
            if (data.getFilter_view() != null && !TextUtils.isEmpty(data.getFilter_view())) {
                filterView.setText(getString(R.string.zyb_header_filter,data.getFilter_view()));
            } else {
                filterView.setText(getString(R.string.zyb_header_filter,""));
            }

        }
    }

    /**
     * Enables the save button exactly when there are unsaved changes.
     */
    private void updateSaveButton(){
        if (modified) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }


    private void updateProcessTip(){
        // Shows filled slots out of all slots; for example, counts of 5 and 40 are formatted into
        // the zyb_process_tip text in that order.
        int formCount = AppGlobal.getInstance().getZybManager().getFilledCount();
        int rcCount = AppGlobal.getInstance().getZybManager().getTotalCount();
        processTipView.setText(getString(R.string.zyb_process_tip,formCount, rcCount));
    }

    @Override
    public void onLoadFailed(int error, String msg) {
        if (!isFinished()) {
            showLoadError();
            listView.setVisibility(View.INVISIBLE);
            saveLayout.setVisibility(View.GONE);
        }
    }

    private void showLoadError() {
        showConfigInvalid();
        cfgInvalidView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        if(loadingStub != null){
            loadingStub.setVisibility(View.GONE);
        }
    }

    /**
     * Only reached from the retry button, which exists only after showConfigInvalid has inflated
     * it, so cfgInvalidStub is non-null here. loadingStub is non-null because onCreate called
     * showLoading.
     */
    private void retryLoad() {
        cfgInvalidStub.setVisibility(View.GONE);
        showLoading();
        loadingStub.setVisibility(View.VISIBLE);
        loadDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit: {
                // The top-bar text toggles edit mode; updateEditMode saves first if there are
                // changes and then relabels the text.
                adapter.setEditing(!this.adapter.isEditing());
                updateEditMode();
            }
            break;
            case R.id.iv_back:
                onBack();
                break;
            case R.id.btn_zyb_save:
                saveZyb();
                break;
            case R.id.ll_analyse_wrapper: {
                openAnalysisDetail();
                break;
            }
            // Saves first when there are changes, since a successful save requests analysis
            // itself. Otherwise it requests analysis, showing a progress dialog only after a
            // failed attempt (state -1).
            case R.id.tv_reason_analyzing: {
                if (modified) {
                    saveZyb();
                } else {
                    if (analysisState == -1) {
                        showProgress(R.string.zyb_analysis_ing,true);
                        requestAnalysis();
                    } else {
                        retryAnalysis();
                    }
                }
                break;
            }
            case R.id.tv_close:
                onBack();
                break;
            case R.id.tv_retry:
                // Retry reloads whichever source failed: the saved form in display mode, the draft
                // otherwise.
                if(displayMode){
                    retryDisplay();
                }else{
                    retryLoad();
                }
                break;
            // Opens the remark editor with the current title and remarks; its answer returns to
            // onFormEdited.
            case R.id.ll_zyb_header:
                Intent intent = new Intent(this, EditFormRemarkActivity.class);
                intent.putExtra("application_form_name", AppGlobal.getInstance().getZybManager().getDetail().getTitle());
                intent.putExtra("application_form_remarks", AppGlobal.getInstance().getZybManager().getDetail().getRemarks());
                startActivityForResult(intent, REQUEST_CODE_EDIT_FORM_REMARK);
                break;
            case R.id.tv_guide_intelligen:
                // The web page gets a cookie built from the device id and is opened with its
                // toolbar hidden.
                Map<String, String> map = new HashMap<>();
                String deviceId = DeviceInfo.getDeviceId();
                map.put("device_id", deviceId);
                String cookie = UrlBuilder.buildCookie(map);

                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("key_url", "https://mobile.app.example/auto-recommend-zhiyuan");
                intent1.putExtra("key_title", getString(R.string.update_card_auto_fill_title));

                Bundle bundle = new Bundle();
                intent1.putExtra("bundle", bundle);

                bundle.putBoolean("hidden_tool_bar", true);
                bundle.putString("key_cookies", cookie);

                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    private void openAnalysisDetail() {
        // The fourth argument is true only when the intent's form type was 0; without that extra
        // the type is -1, giving false.
        WebViewLauncher.openAnalysisReport(this,zybId,zybName,applicationFormType == 0,true);
    }

    private void retryAnalysis(){
        requestAnalysis();
    }

    @Override
    public void onMajorSelected(int position, ZybZyModel zy) {
        if (zy != null) {
            if (!zy.isEmpty()) {
                if (!zy.isMajorEmpty()) {
                    openMajorDetail(position, zy);
                } else {
                    openMajorDetail(position, zy);
                }
            } else {
                if(!this.adapter.isEditing()){
                    // enable edit mode
                    adapter.setEditing(true);
                    updateEditMode();
                }else{
                    openMajorDetail(position, zy);
                }
            }
        }
    }

    private void openMajorDetail(int position, ZybZyModel zy) {
        // Only the slot's first major is passed on, as a one-element list, or as an empty list
        // when the slot has no major or its id is empty.
        String majorId = "";
        if (zy != null && !zy.getMajor_list().isEmpty()) {
            majorId = zy.getMajor_list().get(0).getMajor_id();
        }
        ArrayList<String> majorIds = new ArrayList<>();
        if (!TextUtils.isEmpty(majorId)) {
            majorIds.add(majorId);
        }
        Intent intent = new Intent(this, ApplicationDetailActivity.class);

        // The picker gets the current mode, the province, track and score settings from
        // applyDetail or the account, and the slot position, which applyFormResult reads back from
        // the position extra.
        intent.putExtra("editing", adapter.isEditing());
        intent.putExtra("location", province);
        intent.putExtra("wenli", wenli);

        intent.putExtra("score", score);
        intent.putExtra("score_rank", scoreRank);
        intent.putExtra("score_type", scoreType);
        intent.putExtra("show_type", showType);
        if(zy != null){
            intent.putExtra("sch_id", zy.getSch_id());
        }
        intent.putStringArrayListExtra("major_id", majorIds);
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_CODE_APPLY_FORM);
    }

    /**
     * Replaces slot pos in the manager with a new model built from the picker's result, holding at
     * most one major; missing numeric extras become -1. When the slot already holds the same
     * school and the same first major, nothing changes.
     */
    private void applyFormResult(Intent intent) {
        int pos = intent.getIntExtra("position", -1);
        String schId = intent.getStringExtra("sch_id");
        String schName = intent.getStringExtra("sch_name");
        String cityView = intent.getStringExtra("loc_city");
        String majorId = intent.getStringExtra("major_id");
        String majorName = intent.getStringExtra("major_name");
        int avgYear = intent.getIntExtra("year", -1);
        int avgScoreLi = intent.getIntExtra("avg_score_li", -1);
        int avgScoreWen = intent.getIntExtra("avg_score_wen", -1);
        float adjustRatio = intent.getFloatExtra("safe_ratio", -1);
        // The position must be non-negative and not above the adapter count, and a school id must
        // be present; otherwise the result is dropped.
        if (pos >= 0 && pos <= adapter.getCount() && !TextUtils.isEmpty(schId)) {
            ZybZyModel zd = (ZybZyModel) AppGlobal.getInstance().getZybManager().getZy(pos);
            if (zd != null && TextUtils.equals(schId, zd.getSch_id())) {
                if (!zd.getMajor_list().isEmpty() && TextUtils.equals(majorId, zd.getMajor_list().get(0).getMajor_id())) {
                    return;
                }
            }
            zd = new ZybZyModel();
            zd.setSch_id(schId);
            zd.setSch_name(schName);
            zd.setCity_view(cityView);
            // A school returned without a major id is stored with an empty major list.
            if (!TextUtils.isEmpty(majorId)) {
                ZybZyModel.ZyMajor zm = new ZybZyModel.ZyMajor();
                zm.setMajor_id(majorId);
                zm.setAvg_year(avgYear);
                zm.setMajor_name(majorName);
                zm.setAvg_score_li(avgScoreLi);
                zm.setAvg_score_wen(avgScoreWen);
                zm.setSafe_ratio(adjustRatio);
                zd.getMajor_list().add(zm);
            }
            AppGlobal.getInstance().getZybManager().setZy(pos, zd);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty name or remarks keeps the current value, so remarks cannot be cleared here. The
     * change is marked unsaved and the header is redrawn from the manager's detail.
     */
    private void onFormEdited(Intent intent){
        modified = true;
        ZybDataManager dataManager = AppGlobal.getInstance().getZybManager();
        String formName = intent.getStringExtra("application_form_name");
        String formRemarks = intent.getStringExtra("application_form_remarks");
        if (!TextUtils.isEmpty(formName)) {
            dataManager.getDetail().setTitle(formName);

        }
        if (!TextUtils.isEmpty(formRemarks)) {
            dataManager.getDetail().setRemarks(formRemarks);
        }

        updateSaveButton();
        applyDetail(dataManager.getDetail());
    }

    /**
     * Sends the form to the manager, with settings taken from the manager's detail for a saved
     * form, or from the user account and title bar for a draft. The answer comes back in
     * onSaveSuccess or onSaveFailed. The locals shadow the fields of the same names, so only zybId
     * and zybType are updated here.
     */
    final void saveZyb() {
        String provinceId = null;
        String wenli = null;
        int score = 0;
        int scoreRank = 0;
        String scoreType = null;
        List<Integer> courses = null;

        String title = "";
        String remarks = "";

        // If the detail is null, the nulls, zeros and empty strings declared above are sent as
        // they are.
        if(displayMode){
            ZybDataManager dataManager = AppGlobal.getInstance().getZybManager();
            if(dataManager.getDetail() != null){
                provinceId = dataManager.getDetail().getProvince_id();
                wenli = BatchNameUtils.toWlCode(dataManager.getDetail().getWenli());

                score = dataManager.getDetail().getScore();
                scoreRank = dataManager.getDetail().getScore_rank();
                scoreType = dataManager.getDetail().getScore_type();
                remarks = dataManager.getDetail().getRemarks();
                title = dataManager.getDetail().getTitle();

                courses = dataManager.getDetail().getSelect_course();
                zybId = dataManager.getDetail().getZyb_id();
                zybType = dataManager.getDetail().getZyb_type();
            }
        }else{
            provinceId = AppGlobal.getInstance().getUserAccount().getProvinceId();
            wenli = AppGlobal.getInstance().getUserAccount().getWenli();
            score = AppGlobal.getInstance().getUserAccount().getScore();
            scoreRank = AppGlobal.getInstance().getUserAccount().getScoreRank();
            scoreType = AppGlobal.getInstance().getUserAccount().getScoreType();
            courses = AppGlobal.getInstance().getUserAccount().getSelectCourses();
            title = titleView.getText().toString();
            // remarks is still the empty string declared above, so a draft is always saved with
            // empty remarks.
            if (TextUtils.isEmpty(remarks) || remarks.length() <= 3) {
                remarks =  "";
            }
        }
        String selectLevel = AppGlobal.getInstance().getUserAccount().getSelectLevel();
        AppGlobal.getInstance().getZybManager().save(
                provinceId,
                wenli,
                selectLevel,
                score,
                scoreRank,
                scoreType,
                courses,
                zybId,
                title,
                remarks,
                zybType,
                this
        );
        // The progress dialog is hidden by onSaveFailed, or, after a successful save, by the
        // analysis callbacks.
        showProgress(R.string.application_saving,true);
    }

    /**
     * Saves pending changes first, then sets up the top bar. In display mode the save bar stays
     * hidden and the text reads finish while editing and update otherwise. A draft always keeps
     * the save bar.
     */
    private void updateEditMode(){
        if(modified){
            saveZyb();
        }
        if (adapter.isEditing()) {
            if (displayMode) {
                editText.setVisibility(View.VISIBLE);
                saveLayout.setVisibility(View.GONE);
                editText.setText(R.string.finish);
            }else{
                saveLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (displayMode) {
                editText.setVisibility(View.VISIBLE);
                saveLayout.setVisibility(View.GONE);
                editText.setText(R.string.application_update);
            }else{
                saveLayout.setVisibility(View.VISIBLE);
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onSaveSuccess() {
        if (!isFinished()) {
            Toast.makeText(this, getString(R.string.zyb_save_success), Toast.LENGTH_SHORT).show();
            modified = false;
            displayMode = true;
            adapter.setEditing(false);

            ZybDataManager dataManager = AppGlobal.getInstance().getZybManager();
            if(dataManager.getDetail() != null){
                zybId = dataManager.getDetail().getZyb_id();
                zybType = dataManager.getDetail().getZyb_type();
            }

            updateSaveButton();
            // modified is cleared before this call so that updateEditMode does not save again.
            updateEditMode();
            retryAnalysis();
        }
    }

    @Override
    public void onSaveFailed(int error, String msg) {
        if (!isFinished()) {
            hideProgress();
            Toast.makeText(this, getString(R.string.zyb_save_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAnalysisLoaded() {
        if (!isFinished()) {
            if(loadingView != null){
                loadingView.setVisibility(View.GONE);
            }
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            ZybDataManager dataManager = AppGlobal.getInstance().getZybManager();

            applyDetail(dataManager.getDetail());
            updateProcessTip();

            ZybAnalyseModel model = dataManager.getDetail().getAnalysis_result();
            if (model == null) {
                showAnalysis(0, 0, 0, null);
            } else {
                showAnalysis(model.getAnalysis_eva(), model.getUnreasonable_count(), model.getAdvise_count(), model.getAnalysis_eva_view());
            }
        }
    }

    @Override
    public void onInfoLoadFailed(int error, String msg) {
        if (!isFinished()) {
            showConfigInvalid();
            cfgInvalidView.setVisibility(View.VISIBLE);
            failTipView.setText(R.string.zyb_info_fail_tips);

            listView.setVisibility(View.INVISIBLE);
            if(loadingView != null){
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean onBack() {
        if (modified) {
            showCommonAlert(
                    R.string.dialog_title,
                    R.string.zyb_unsave_msg,
                    R.string.application_save,
                    R.string.unsave,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeAfterSave = true;
                            saveZyb();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            close();
                        }
                    }
            );
        } else {
            if (displayMode && adapter.isEditing()) {
                adapter.setEditing(false);
                updateEditMode();
            } else {
                close();
            }
        }

        return true;
    }

    @Override
    public void close() {
        AppGlobal.getInstance().getZybManager().removeListener(this);
        super.close();
    }

    @Override
    public boolean isDestroyed() {
        return super.isDestroyed();
    }


    @Override
    public void onFormModified() {
        modified = true;
        updateSaveButton();
        updateProcessTip();
    }

    @Override
    public void onAnalysisResult(ZybAnalyseResp.ZybAnalysisResult result) {
        if(!isFinished()){
            hideProgress();
            if(result != null){
                showAnalysis(result.getAnalysisEva(),result.getUnreasonableCount(),result.getAdviseCount(),result.getAnalysisResultView());
                if(closeAfterSave){
                    close();
                }
            }

        }
    }

    /**
     * Draws the banner for a grade. -1 shows the failure tip and retry text, and 0 the
     * not-yet-analysed tip. Any other grade gets a background from getAnalysisBackground, with the
     * evaluation text and the slot count shown in white. For grade 3 with 2 unreasonable and 1
     * advised slot, count is 3, "3" is looked up in the tip and one character from that index is
     * highlighted.
     */
    private void showAnalysis(int type, int unreasonableCount,int adviseCount, String result) {
        analysisState = type;
        int countStart = -1;
        int countEnd = 0;
        if(result == null){
            result = "";
        }

        analyseWrapper.setVisibility(View.VISIBLE);
        // Scrolls back to the header so the banner is in view.
        listView.setSelection(0);
        if (type == -1) {
            reasonView.setText(R.string.application_retry_analyzing);
            analyseTipView.setText(R.string.zyb_analyse_fail_tip);
            analyseTipView.setTextColor(getResources().getColor(R.color.zyb_analysis_tip_txt_undo));
            analyseWrapper.setBackgroundResource(R.color.primary_color);
            reasonView.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.GONE);
        } else if(type == 0){
            analyseTipView.setText(R.string.zyb_analyse_undo_tip);
            analyseTipView.setTextColor(getResources().getColor(R.color.zyb_analysis_tip_txt_undo));
            analyseWrapper.setBackgroundResource(R.color.primary_color);
            reasonView.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.GONE);
        }else {
            int analysisResultTipResource;
            reasonView.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.VISIBLE);
            analyseTipView.setTextColor(getResources().getColor(R.color.zyb_analysis_tip_txt));

            analysisResultTipResource = StringUtils.getAnalysisBackground(type);

            analyseWrapper.setBackgroundResource(analysisResultTipResource);

            // Grade 1 has no count in its text; grade 3 uses the unreasonable wording and every
            // other positive grade the well wording.
            int count = unreasonableCount +adviseCount;
            String tip;
            if (type == 1) {
                tip = getString(R.string.zyb_analyse_tip_best,result);
            } else if(type == 3){
                tip = getString(R.string.zyb_analyse_tip_unreasonable,result,count);
                // countEnd holds the length of the count text, not an end index; the span runs
                // from countStart for that many characters.
                countStart = tip.indexOf(String.valueOf(count));
                countEnd = String.valueOf(count).length();
            }else{
                tip = getString(R.string.zyb_analyse_tip_well,result,count);
                countStart = tip.indexOf(String.valueOf(count));
                countEnd = String.valueOf(count).length();
            }
            // highlight the evaluation text and the count in white
            SpannableString spanStr = new SpannableString(tip);
            // The evaluation text is located by its first occurrence in the tip.
            int startIndex = tip.indexOf(result);
            spanStr.setSpan(new ForegroundColorSpan(Color.WHITE),
                    startIndex,
                    startIndex + result.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The count is highlighted only when found past the first character; an index of -1
            // (not found) or 0 skips it.
            if(countStart > 0){
                spanStr.setSpan(new ForegroundColorSpan(Color.WHITE),
                        countStart,
                        countStart + countEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            analyseTipView.setText(spanStr);
        }
    }

    @Override
    public void onAnalysisFailed(int error, String msg) {
        if(!isFinished()){
            hideProgress();
            showAnalysis(-1, -1,-1, null);
        }
    }

}
