/*
 * Loads one application form into a shared repository, shows it in an expandable list with a
 * header card and an analysis banner, and lets the user edit, save and analyse it. The repository
 * comes from AppGlobal, and every method looks up the current form by formType rather than keeping
 * its own copy. formType picks the load path: 0 fetches the form list for the account's grade and
 * batch, 1 fetches by id, 2 fetches by location and preferences. Results come back through the
 * callback interfaces this activity implements, and each callback refreshes the header and list.
 * Saving turns the form into an UploadAppFormModel, submits it as JSON and, when the form has an
 * analysis id, requests an analysis whose result styles the banner. The flags loading,
 * finishAfterSave and analyseResult decide between auto-save, closing after a save, and retrying a
 * failed analysis.
 */
package com.quametra.module.home_v3.application;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.models.MajorModel;
import com.quametra.module.account.UserAccount;
import com.quametra.module.home_v3.callback.ApplicationLoadCallback;
import com.quametra.module.home_v3.callback.FormAnalysisCallback;
import com.quametra.module.home_v3.callback.FormErrorCallback;
import com.quametra.module.home_v3.callback.FormFetchCallback;
import com.quametra.module.home_v3.callback.FormLoadCallback;
import com.quametra.module.home_v3.application.zyblist.ApplicationFormListActivity;
import com.quametra.module.home_v3.models.ApplicationBatchListModel;
import com.quametra.module.home_v3.models.ApplicationFormModel;
import com.quametra.module.home_v3.models.ApplicationGroupListModel;
import com.quametra.module.home_v3.models.ApplicationModel;
import com.quametra.module.home_v3.models.UploadAppFormModel;
import com.quametra.module.location.LocationManager;
import com.quametra.module.zyb.AnalysisCallback;
import com.quametra.module.zyb.model.ZybAnalyseModel;
import com.quametra.module.zyb.model.ZybAnalyseResp.ZybAnalysisResult;
import com.quametra.utils.BatchNameUtils;
import com.quametra.utils.StringUtils;
import com.quametra.utils.WebViewLauncher;
import anno.httpconnection.httpslib.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请表详情
 */
public class ApplicationFormDetailActivity extends BaseActivity implements View.OnClickListener, ApplicationLoadCallback, FormLoadCallback, FormFetchCallback,
        FormErrorCallback, FormAnalysisCallback, FormSaveCallback, FormChangeListener, AnalysisCallback {


    /**
     * Container in the top bar; initViews puts updateText into it, and a tap toggles edit mode,
     * saving first when leaving it with data.
     */
    private FrameLayout topbarRight;
    /**
     * Built in code, not inflated; its label follows the adapter's editing flag, and for type 0 it
     * stays hidden until the first save succeeds.
     */
    private TextView updateText;

    private ExpandableListView expandableList;
    /**
     * Added as the list header; tapping it opens the remark editor with request code 3.
     */
    private View headerView;

    /**
     * Its editing, changed and hasData flags drive the save, back and auto-save decisions
     * throughout the activity.
     */
    private FormDetailAdapter adapter;

    /**
     * 申请表名称
     */
    private TextView formNameView;
    /**
     * 申请表更新时间
     */
    private TextView updateTimeView;
    /**
     * 申请表内容
     */
    private TextView contentView;
    /**
     * 申请表备注卡片
     */
    private TextView remarkView;

    private TextView filterView;

    /**
     * Hidden at start for type 0 and made visible by showAnalysisTip.
     */
    private RelativeLayout analyseWrapper;
    private TextView analyseTipView;
    /**
     * Acts as the analyse or retry button; its click path depends on hasData and analyseResult.
     */
    private TextView analysingView;
    private ImageView arrowView;

    /**
     * Visible only for type 0, from loadByType until onSaveSuccess hides it.
     */
    private View saveLayout;
    private Button saveButton;

    /**
     * zyb id
     */
    private String formId;
    /**
     * 申请表名称
     */
    private String formName;
    /**
     * 申请表类型
     */
    int formType = 0;
    /**
     * 意向行业
     */
    private String industry;
    /**
     * 行业真实名称
     */
    private String realIndustry;
    /**
     * 地区选择
     */
    private String locCity;
    private String locProvince;
    /**
     * Free text from the intent; onFormUpdated appends it to the form remarks.
     */
    private String location;
    /**
     * 优先选择类型，major，school
     */
    private String admissionType;


    /**
     * Last evaluation code given to showAnalysisTip; -1 marks a failed analysis, so the next tap
     * on analysingView retries with a progress dialog.
     */
    private int analyseResult = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentExtras must run before initViews, because the adapter and the type 2 footer
        // depend on formType. Views must exist before bindListeners. refreshViews shows any form
        // the repository already holds before the new load starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_form_detail);
        readIntentExtras();
        initViews();
        bindListeners();
        refreshViews();
        loadByType();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only calls super, so fields keep the values read in onCreate.
        super.onNewIntent(intent);
    }

    /**
     * Chooses the request from formType. Type 0 disables the save button until updateSaveButton
     * sees data, and uses the application_save label when the account has no province id. Types 0
     * and 2 set loading, which blocks auto-save until a save succeeds.
     */
    private void loadByType() {
        showProgress(R.string.loading, true);
        if (formType == 0) {
            loading = true;
            analyseWrapper.setVisibility(View.GONE);
            updateText.setVisibility(View.GONE);
            saveLayout.setVisibility(View.VISIBLE);
            saveButton.setEnabled(false);
            if (LocationManager.isEmptyId(AppGlobal.getInstance().getUserAccount().getProvinceId())) {
                saveButton.setText(R.string.application_save);
            }
            fetchFormDetail();
        } else if (formType == 1) {
            //fetch detail
            fetchFormById();
        } else if (formType == 2) {
            loading = true;
            fetchFormByLocation();
        }
    }


    private void fetchFormByLocation() {
        UserAccount account = AppGlobal.getInstance().getUserAccount();
        // Passes the location and preference extras read for type 2 together with the account's
        // fields; this activity receives the reply.
        AppGlobal.getInstance().getApplicationRepository().fetchByLocation(locCity, locProvince, account.getGrade(), account.getBatch(), account.getWenli(), account.getDiploma(), industry, admissionType, account.getSchoolId(), account.getUserId(), this);
    }

    private void fetchFormById() {
        if (!TextUtils.isEmpty(formId)) {
            UserAccount account = AppGlobal.getInstance().getUserAccount();
            // Does nothing when formId is empty. The cast picks which of the callback types this
            // activity implements is handed over.
            AppGlobal.getInstance().getApplicationRepository().fetchById("", "", account.getDiploma(), formId, (FormFetchCallback) this);
        }
    }

    private void requestAnalysis() {
        if (!TextUtils.isEmpty(formId)) {
            // This activity is passed as the AnalysisCallback, so the outcome arrives in
            // onAnalysisResult or onAnalysisFailed; nothing is sent without a formId.
            AppGlobal.getInstance().getAnalysisRepository().startAnalysis(formId, this);
        }
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt yields 0 when the key is absent, so a missing type behaves as type 0,
            // as it does when there are no extras at all.
            formType = bundle.getInt("application_form_type");
            formId = bundle.getString("application_form_id");
            // The location and preference extras are read only for type 2, the only path that uses
            // them.
            if (formType == 2) {
                industry = bundle.getString("industry");
                realIndustry = bundle.getString("real_industry");
                admissionType = bundle.getString("type");
                locCity = bundle.getString("loc_city");
                locProvince = bundle.getString("loc_province");
                location = bundle.getString("location");
            }
        }
    }


    /**
     * Registers this activity with the shared repository for saves and changes; onDestroy removes
     * both registrations.
     */
    private void bindListeners() {
        topbarRight.setOnClickListener(this);
        analyseTipView.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        analysingView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor opens only when the repository holds a form for this type; its reply
                // is handled under request code 3 in onActivityResult.
                ApplicationFormModel form = AppGlobal.getInstance().getApplicationRepository().getForm(formType);
                if (form != null) {
                    Intent intent = new Intent(ApplicationFormDetailActivity.this, EditFormRemarkActivity.class);
                    intent.putExtra("application_form_name", form.getName());
                    intent.putExtra("application_form_remarks", form.getRemarks());
                    startActivityForResult(intent, 3);
                }
            }
        });
        AppGlobal.getInstance().getApplicationRepository().addSaveCallback(this);
        AppGlobal.getInstance().getApplicationRepository().setChangeListener(this);
    }


    private void initViews() {
        topbarRight = (FrameLayout) findViewById(R.id.fl_topbar_right);
        updateText = new TextView(this);
        updateText.setText(R.string.application_update);
        // getDimensionPixelSize already returns pixels, so the size is given in px to avoid
        // scaling it a second time.
        updateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
        updateText.setTextColor(getResources().getColor(R.color.first_title_color));
        updateText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        updateText.setGravity(Gravity.CENTER);
        topbarRight.addView(updateText);

        saveLayout = findViewById(R.id.ll_save);
        saveButton = (Button) findViewById(R.id.btn_zyb_save);

        ((TextView) findViewById(R.id.tv_topbar_title)).setText(R.string.application_form_detail);

        expandableList = (ExpandableListView) findViewById(R.id.elv_application);
        //添加头布局
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_application_form_header, null);

        formNameView = (TextView) headerView.findViewById(R.id.tv_form_name);
        updateTimeView = (TextView) headerView.findViewById(R.id.tv_form_update_time);
        contentView = (TextView) headerView.findViewById(R.id.tv_form_content);
        remarkView = (TextView) headerView.findViewById(R.id.tv_form_remark);
        filterView = (TextView) headerView.findViewById(R.id.tv_form_filter);

        analyseWrapper = (RelativeLayout) findViewById(R.id.ll_analyse_wrapper);
        analyseTipView = (TextView) analyseWrapper.findViewById(R.id.tv_analyse_tip);
        analysingView = (TextView) analyseWrapper.findViewById(R.id.tv_reason_analyzing);
        arrowView = (ImageView) analyseWrapper.findViewById(R.id.iv_arrow_right);

        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        expandableList.addHeaderView(headerView);
        expandableList.setGroupIndicator(null);
        // The adapter receives formType at construction, so formType has to be known before
        // initViews runs.
        adapter = new FormDetailAdapter(this, formType);
        expandableList.setAdapter(adapter);

        //添加尾布局
        if (formType == 2) {
            View footerView = new View(this);
            footerView.setBackgroundResource(R.color.common_bg);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.application_form_detail_b));
            footerView.setLayoutParams(params);
            expandableList.addFooterView(footerView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen. A remark edit or an application added or changed
        // through the listener callbacks is saved here automatically once the other conditions
        // allow it.
        updateSaveButton();
        saveIfChanged();
    }


    /**
     * 不是正在请求数据，未编辑的情况下如果改变，自动保存
     */
    private void saveIfChanged() {
        // Auto-saves only when there is an unsaved change, no first load is pending, the user is
        // not in edit mode, and the adapter has data.
        if (adapter.isChanged() && !loading && !adapter.isEditing() && adapter.hasData()) {
            saveForm();
        }
    }

    private void updateSaveButton() {
        // Only acts while the save bar is shown; the button is enabled exactly when the adapter
        // has data.
        if (saveLayout.getVisibility() == View.VISIBLE) {
            if (adapter == null || !adapter.hasData()) {
                saveButton.setEnabled(false);
            } else {
                saveButton.setEnabled(true);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBack();
                break;
            case R.id.btn_zyb_save:
                saveForm();
                break;
            case R.id.fl_topbar_right:
                // Saving happens before the toggle, so edits made in edit mode are submitted as
                // the user leaves it; the toggle itself runs either way.
                if (adapter.isEditing() && adapter.hasData()) {
                    saveForm();
                }
                toggleEditMode();
                break;
            case R.id.tv_reason_analyzing:
                // With data, this saves, and onSaveSuccess chains to analysis when the form has an
                // analysis id. Without data, a previous failure (-1) retries behind a progress
                // dialog, and any other state requests an analysis with no dialog.
                if (adapter.hasData()) {
                    saveForm();
                } else {
                    if (analyseResult == -1) {
                        showProgress(R.string.zyb_analysis_ing, true);
                        requestAnalysis();
                    } else {
                        startAnalysis();
                    }
                }
                break;
            case R.id.tv_analyse_tip:
                openAnalyseDetail();
                break;
        }
    }

    private void openAnalyseDetail() {
        // The third argument tells the report whether this is a type 0 form.
        WebViewLauncher.openAnalysisReport(this, formId, formName, formType == 0, false);
    }

    private void startAnalysis() {
        // Sends no progress dialog of its own; on the save path the dialog shown by submitSave
        // stays up until the analysis result arrives.
        requestAnalysis();
    }


    private boolean toggleEditMode() {
        adapter.setEditing(!adapter.isEditing());
        updateText.setText(adapter.isEditing() ? R.string.finish : R.string.application_update);
        // Always returns true; callers ignore the value.
        return true;
    }


    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected boolean onBack() {
        // With data, a dialog offers save or discard. Saving sets finishAfterSave so the screen
        // closes only after the save, or the analysis that follows it, completes.
        if (adapter.hasData()) {
            showCommonAlert(R.string.dialog_title,
                    R.string.zyb_unsave_msg,
                    R.string.application_save,
                    R.string.unsave,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishAfterSave = true;
                            saveForm();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            close();
                        }
                    });
        } else if (!loading && adapter.isEditing()) {
            toggleEditMode();
        } else {
            close();
        }
        // Returning true marks the back event as handled.
        return true;
    }


    private void fetchFormDetail() {
        ApplicationRepository applicationRepository = AppGlobal.getInstance().getApplicationRepository();
        UserAccount account = AppGlobal.getInstance().getUserAccount();
        // The type 0 path: the account's grade and batch select the form.
        applicationRepository.fetchFormList(account.getGrade(), account.getBatch(), this);
    }


    @Override
    public void onFormRefreshed() {
        hideProgress();
        // Header text is refreshed before the list is told its data changed.
        refreshViews();
        adapter.notifyDataSetChanged();
    }

    /**
     * Set only by the save choice in the back dialog. onSaveSuccess clears it when no analysis
     * follows; otherwise onAnalysisResult clears it and finishes with RESULT_OK.
     */
    boolean finishAfterSave = false;

    /**
     * When the repository has no form, buildUploadModel returns null, zyInfo stays empty and
     * nothing is submitted.
     */
    final void saveForm() {
        UploadAppFormModel uploadAppFormModel = buildUploadModel();
        String zyInfo = "";
        String name = "";
        String zybId = "";
        String remarks = "";
        if (uploadAppFormModel != null) {
            name = uploadAppFormModel.getName();
            zybId = uploadAppFormModel.getZyb_id();
            remarks = uploadAppFormModel.getRemarks();
            zyInfo = JSON.toJSONString(uploadAppFormModel);
        }
        if (!TextUtils.isEmpty(zyInfo)) {
            LogUtil.debug("ApplicationFormDetailActivity#saveFrom", "zyInfo:" + zyInfo);
            submitSave(zyInfo, zybId, name, remarks);
        }
    }

    private void submitSave(String zyInfo, String zybId, String name, String remarks) {
        ApplicationRepository applicationRepository = AppGlobal.getInstance().getApplicationRepository();
        UserAccount account = AppGlobal.getInstance().getUserAccount();
        // The account supplies the context fields and the form supplies id, name, remarks and the
        // JSON body; the constant 1 is passed through unchanged.
        applicationRepository.submitForm(account.getGrade(), account.getBatch(), account.getDiploma(), account.getWenli(), account.getScoreType(), account.getProvinceId(), account.getSchoolId(), account.getUserId(), zybId, name, remarks, 1, zyInfo, this);
        // The progress text says saving only when the account has a province id, and
        // saving-and-analyse otherwise.
        showProgress(!LocationManager.isEmptyId(account.getProvinceId()) ? R.string.application_saving : R.string.application_saving_and_analyse, true);
    }

    @Nullable
    private UploadAppFormModel buildUploadModel() {
        ApplicationFormModel formModel = AppGlobal.getInstance().getApplicationRepository().getForm(formType);
        UploadAppFormModel uploadAppFormModel = null;
        if (formModel != null) {
            uploadAppFormModel = new UploadAppFormModel();
            // The province id comes from the account, not from the form.
            uploadAppFormModel.setProvince_id(AppGlobal.getInstance().getUserAccount().getProvinceId());
            // A form without a zyb id leaves zyb_id unset in the upload.
            if (!TextUtils.isEmpty(formModel.getZybId())) {
                uploadAppFormModel.setZyb_id(formModel.getZybId());
            }
            // The form's subject type is converted to the wl code through BatchNameUtils.
            uploadAppFormModel.setWl(BatchNameUtils.toWlCode(formModel.getSubjectType()));
            uploadAppFormModel.setScore(formModel.getScore());
            uploadAppFormModel.setScoreType(formModel.getScoreType());
            uploadAppFormModel.setScoreRank(formModel.getScoreRank());
            uploadAppFormModel.setName(formModel.getName());
            uploadAppFormModel.setRemarks(formModel.getRemarks());
            if (formModel != null) {
                uploadAppFormModel.setName(formModel.getName());
                //batch list
                List<UploadAppFormModel.BatchListEntity> batchListEntities = new ArrayList<>();
                uploadAppFormModel.setBatch_list(batchListEntities);
                //batch list from formModel
                List<ApplicationBatchListModel> batchList = formModel.getBatchList();
                if (batchList != null) {
                    for (ApplicationBatchListModel batchListModel : batchList) {
                        //construct batchEntity and add to batchEntities
                        UploadAppFormModel.BatchListEntity batchEntity = new UploadAppFormModel.BatchListEntity();
                        batchEntity.setBatch_ex(batchListModel.getBatchEx());
                        batchListEntities.add(batchEntity);
                        //batch
                        batchEntity.setBatch(batchListModel.getBatch());
                        batchEntity.setBatch_ex(batchListModel.getBatchEx());
                        //group list
                        List<UploadAppFormModel.BatchListEntity.GroupListEntity> groupListEntities = new ArrayList<>();
                        batchEntity.setGroup_list(groupListEntities);
                        //group list from batch
                        List<ApplicationGroupListModel> groupList = batchListModel.getGroupList();
                        if (groupList != null) {
                            //construct groupEntity add to groupEntities
                            for (ApplicationGroupListModel groupListModel : groupList) {
                                //construct entity and add to entities
                                UploadAppFormModel.BatchListEntity.GroupListEntity groupEntity = new UploadAppFormModel.BatchListEntity.GroupListEntity();
                                // zy_no and major_no are copied for each group before its zy
                                // entries are built.
                                groupEntity.setZy_no(groupListModel.getZyNo());
                                groupEntity.setMajor_no(groupListModel.getMajorNo());
                                groupListEntities.add(groupEntity);

                                List<UploadAppFormModel.BatchListEntity.GroupListEntity.ZyListEntity> zyEntities = new ArrayList<>();
                                groupEntity.setZy_list(zyEntities);
                                if (groupListModel != null) {
                                    //zy list in group
                                    List<ApplicationModel> zyList = groupListModel.getZyList();
                                    if (zyList != null) {
                                        //construct zyEntity and add to zyEntities
                                        for (ApplicationModel zylistModel : zyList) {
                                            //construct zyEntity
                                            UploadAppFormModel.BatchListEntity.GroupListEntity.ZyListEntity zyEntity = new UploadAppFormModel.BatchListEntity.GroupListEntity.ZyListEntity();
                                            zyEntities.add(zyEntity);
                                            //set data
                                            zyEntity.setAdjust(zylistModel.getAdjust());
                                            // A null school id is sent as an empty string.
                                            if (zylistModel.getSchId() == null) {
                                                zyEntity.setSch_id("");
                                            } else {
                                                zyEntity.setSch_id(zylistModel.getSchId());
                                            }

                                            List<String> majorList = new ArrayList<>();
                                            zyEntity.setMajor_list(majorList);
                                            List<MajorModel> majors = zylistModel.getMajors();
                                            if (majors != null) {
                                                for (MajorModel majorModel : majors) {
                                                    majorList.add(majorModel.getMajorName() == null ? "" : majorModel.getMajorName());
                                                }
                                            }
                                        }

                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        return uploadAppFormModel;
    }

    @Override
    public void onLoadFailed(int errorType, String errStr) {
        // Only dismisses the progress dialog.
        hideProgress();
    }

    @Override
    public void onSaveSuccess(int type) {
        if (!isFinished()) {
            if (adapter.isEditing()) {
                adapter.setEditing(false);
                updateText.setText(adapter.isEditing() ? R.string.finish : R.string.application_update);
            }
            adapter.setChanged(false);
            loading = false;
            adapter.notifyDataSetChanged();

            if (saveLayout.getVisibility() == View.VISIBLE) {
                saveLayout.setVisibility(View.GONE);
            }

            if (updateText.getVisibility() == View.GONE) {
                updateText.setVisibility(View.VISIBLE);
            }

            String analysisId = null;
            ApplicationFormModel form = AppGlobal.getInstance().getApplicationRepository().getForm(formType);
            if (form != null) {

                // formId is reread from the saved form, so a newly created form's id is the one
                // used for analysis and for the report.
                formId = form.getZybId();
                analysisId = form.getAnalysisId();
            }
            // With an analysis id, the progress dialog stays up through startAnalysis; without
            // one, the save is complete here and a pending back-close finishes with RESULT_OK.
            if (!LocationManager.isEmptyId(analysisId)) {
                startAnalysis();
            } else {
                hideProgress();
                if (finishAfterSave) {
                    finishAfterSave = false;
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    /**
     * Set by onUpdateFailed.
     */
    private boolean saveFailed = false;

    @Override
    public void onSaveFailed(int errorType, String errStr) {
        hideProgress();
        // Only type 2 leaves the screen on failure, going to the form list.
        if (formType == 2) {
            returnToList();
        }
    }

    /**
     * finish only schedules the close, so the list activity is still started afterwards.
     */
    private void returnToList() {
        setResult(RESULT_OK);
        finish();
        //打开申请表列表界面
        startActivity(new Intent(this, ApplicationFormListActivity.class));
    }

    /**
     * True while the first load for type 0 or type 2 is pending, and cleared only by
     * onSaveSuccess; it blocks auto-save and the edit-mode exit on back.
     */
    private boolean loading = false;

    @Override
    public void onFormLoaded() {
        hideProgress();
        adapter.notifyDataSetChanged();
        // From here on, back and the analyse button both route to saving.
        adapter.setHasData(true);
        // Groups containing a chosen school open once the data is present.
        expandMatchedGroups();
        refreshViews();


    }

    /**
     * Fills the header from the repository form and does nothing if there is none.
     */
    private void refreshViews() {
        ApplicationFormModel form = AppGlobal.getInstance().getApplicationRepository().getForm(formType);
        if (form != null) {

            ZybAnalyseModel analyseModel = form.getAnalysis();
            // The stored analysis is shown only when the form also carries a non-empty analysis
            // id.
            if (analyseModel != null && !LocationManager.isEmptyId(form.getAnalysisId())) {
                showAnalysisTip(analyseModel.getAnalysis_eva(),
                        analyseModel.getUnreasonable_count(),
                        analyseModel.getAdvise_count(),
                        analyseModel.getAnalysis_eva_view());
            }

            formName = form.getName();

            // For type 2 the name view is left as it is.
            if (formType != 2) {
                formNameView.setText(TextUtils.isEmpty(form.getName()) ? "" : form.getName());
            }

            updateTimeView.setText(TextUtils.isEmpty(form.getUpdateTime()) ? "" : getString(R.string.application_update_time, form.getUpdateTime()));

            String remarks = form.getRemarks();
            remarkView.setText(TextUtils.isEmpty(form.getRemarks()) ? getString(R.string.application_no_remarks) : getString(R.string.application_remark, remarks));

            filterView.setText(getString(R.string.zyb_header_filter, TextUtils.isEmpty(form.getFilter()) ? "" : form.getFilter()));

            String batch = form.getBatchName();
            String wl = BatchNameUtils.toWlCode(form.getSubjectType());
            int score = form.getScore();
            int scoreRank = form.getScoreRank();


            // Builds text of the form "batch subject score". Example: batch B, wl "li", score mode
            // and score 600 give "B <li text> 600<fen text>". In rank mode scoreRank and its
            // suffix replace the score, and an empty batch leaves a leading space.
            String scoreText = "";
            if (!TextUtils.isEmpty(batch)) {
                scoreText += batch;
            }
            if (!TextUtils.isEmpty(wl)) {
                // Any wl other than "li" uses the wen text.
                scoreText += (" " + getString("li".equals(wl) ? R.string.home_v2_subject_li : R.string.home_v2_subject_wen));
            }

            if (AppGlobal.getInstance().getUserAccount().isScoreMode()) {
                scoreText += " " + String.valueOf(score) + this.getString(R.string.home_v2_fen);
            } else {
                scoreText += " " + String.valueOf(scoreRank) + this.getString(R.string.add_score_rank_suffix);
            }

            // Only when the batch name equals the prov_jiangshu string are the school and major
            // names appended, and both must be non-empty.
            if (getString(R.string.prov_jiangshu).equals(batch)) {

                String majorName = form.getMajorName();
                String schoolName = form.getSchoolName();
                if (!TextUtils.isEmpty(schoolName) && !TextUtils.isEmpty(majorName)) {
                    scoreText += (" " + schoolName + majorName);
                }
            }

            contentView.setText(getString(R.string.application_score, scoreText));
        }
    }

    @Override
    public void onFormUpdateFailed(int errorType, String errStr) {
        // Only dismisses the progress dialog.
        hideProgress();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    String remarks = data.getStringExtra("application_form_remarks");
                    formName = data.getStringExtra("application_form_name");
                    //update
                    ApplicationFormModel form = AppGlobal.getInstance().getApplicationRepository().getForm(formType);
                    form.setName(formName);
                    form.setRemarks(remarks);
                    //refresh views
                    formNameView.setText(formName);
                    remarkView.setText(TextUtils.isEmpty(remarks) ? getString(R.string.application_no_remarks) : getString(R.string.application_remark, remarks));
                    if (adapter != null) {
                        adapter.setChanged(true);
                    }
                    break;
            }
        }

    }

    @Override
    public void onSaveWarning(int warningType, String warning, String wl) {
    }

    @Override
    public void onApplicationAdded(ApplicationModel zybModel) {
        // Marking the form changed makes the next onResume auto-save it.
        if (zybModel != null) {
            adapter.addApplication(zybModel);
            adapter.setChanged(true);

        }
    }

    @Override
    public void onApplicationChanged(ApplicationModel destZybModel, boolean srcEmpty) {
        if (destZybModel != null) {
            // srcEmpty is passed on so the adapter can tell whether the replaced slot was empty.
            adapter.changeApplication(destZybModel, srcEmpty);
            adapter.setChanged(true);
        }
    }

    @Override
    public void onFormUpdated() {
        hideProgress();
        ApplicationFormModel form = AppGlobal.getInstance().getApplicationRepository().getForm(formType);
        form.setRemarks(("major".equals(admissionType) ? getString(R.string.application_maj_prior) : getString(R.string.application_sch_prior)) + "," + realIndustry + "," + location);
        UserAccount account = AppGlobal.getInstance().getUserAccount();
        form.setZybId(account.getUserId());
        form.setSchoolId(account.getSchoolId());
        formId = form.getZybId();
        adapter.notifyDataSetChanged();
        expandMatchedGroups();
        refreshViews();
    }

    /**
     * 展开已有学校的group
     */
    private void expandMatchedGroups() {
        List<ApplicationBatchListModel> batchList = AppGlobal.getInstance().getApplicationRepository().getBatchLists(formType);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            try {
                List<ApplicationGroupListModel> groupList = batchList.get(i).getGroupList();
                boolean groupEmpty = true;
                for (ApplicationGroupListModel model : groupList) {

                    List<ApplicationModel> zyList = model.getZyList();
                    for (ApplicationModel zybModel : zyList) {
                        if (!TextUtils.isEmpty(zybModel.getSchId())) {
                            groupEmpty = false;
                            break;
                        }
                    }

                    if (!groupEmpty) {
                        break;
                    }
                }
                if (!groupEmpty) {
                    expandableList.expandGroup(i);
                }
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onUpdateFailed(int errorType, String errStr) {
        hideProgress();
        // Records the failure in saveFailed after dismissing the progress dialog.
        saveFailed = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppGlobal.getInstance().getApplicationRepository().removeSaveCallback(this);
        AppGlobal.getInstance().getApplicationRepository().setChangeListener(null);

        ApplicationFormModel formModel = AppGlobal.getInstance().getApplicationRepository().getForm(formType);
        if (formModel != null) {
            formModel.release();
        }
    }


    @Override
    public void onFormSaved() {
        hideProgress();
        returnToList();
    }

    @Override
    public void onDeleteFailed(int errCode, String errStr) {
        hideProgress();
        returnToList();
    }

    @Override
    public void onAnalysisResult(ZybAnalysisResult analysisResult) {
        if (!isFinished()) {
            hideProgress();
            if (analysisResult != null) {
                if (finishAfterSave) {
                    finishAfterSave = false;
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showAnalysisTip(analysisResult.getAnalysisEva(),
                            analysisResult.getUnreasonableCount(),
                            analysisResult.getAdviseCount(),
                            analysisResult.getAnalysisResultView());
                }
            }
        }
    }

    /**
     * 显示评测信息
     *
     * @param analyseEva    评测结果
     * @param unreasonable  不合理的个数
     * @param advice        需要调整的个数
     * @param analyseEvaStr 评测结果描述
     */
    private void showAnalysisTip(int analyseEva, int unreasonable, int advice, String analyseEvaStr) {
        analyseResult = analyseEva;
        analyseWrapper.setVisibility(View.VISIBLE);
        if (analyseEva == -1) {

            analysingView.setText(R.string.application_retry_analyzing);

            analyseTipView.setText(R.string.zyb_analyse_fail_tip);
            analyseTipView.setTextColor(getResources().getColor(R.color.zyb_analysis_tip_txt_undo));

            analyseWrapper.setBackgroundResource(R.color.primary_color);
            analysingView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
        } else if (analyseEva == 0) {
            analyseTipView.setText(R.string.zyb_analyse_undo_tip);
            analyseTipView.setTextColor(getResources().getColor(R.color.zyb_analysis_tip_txt_undo));

            analyseWrapper.setBackgroundResource(R.color.primary_color);
            analysingView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
        } else {
            analysingView.setVisibility(View.GONE);
            arrowView.setVisibility(View.VISIBLE);

            analyseTipView.setTextColor(getResources().getColor(R.color.zyb_analysis_tip_txt));
            int backgroundId = StringUtils.getAnalysisBackground(analyseEva);
            analyseWrapper.setBackgroundResource(backgroundId);

            String tipText;
            int unreasonableCount = 0;
            int adjustCount = 0;

            // advise adds both counts. Example: advice 1 and unreasonable 2 give 3, which the tip
            // text displays.
            int advise = advice + unreasonable;
            if (analyseEva == 1) {
                tipText = getString(R.string.zyb_analyse_tip_best, analyseEvaStr);
                unreasonableCount = -1;
            } else if (analyseEva == 3) {
                tipText = getString(R.string.zyb_analyse_tip_unreasonable, analyseEvaStr, advise);
                // Despite its name, unreasonableCount holds where the count starts in the tip
                // text, and adjustCount holds its digit length. Example: advise 12 spans 2
                // characters.
                unreasonableCount = tipText.indexOf(String.valueOf(advise));
                adjustCount = String.valueOf(advise).length();
            } else {
                tipText = getString(R.string.zyb_analyse_tip_well, analyseEvaStr, advise);
                unreasonableCount = tipText.indexOf(String.valueOf(advise));
                adjustCount = String.valueOf(advise).length();
            }
            SpannableString spanString = new SpannableString(tipText);

            // The first occurrence of the evaluation text marks where its white span starts.
            int analyseEvaStart = tipText.indexOf(analyseEvaStr);

            ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);
            spanString.setSpan(span, analyseEvaStart, analyseEvaStart + analyseEvaStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Code 1 leaves the index at -1, so no count is coloured; an index of 0 is also
            // skipped.
            if (unreasonableCount > 0) {
                ForegroundColorSpan span2 = new ForegroundColorSpan(Color.WHITE);
                spanString.setSpan(span2, unreasonableCount, unreasonableCount + adjustCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            analyseTipView.setText(spanString);
        }
    }

    @Override
    public void onAnalysisFailed(int errCode, String errStr) {
        if (!isFinished()) {
            hideProgress();
            ApplicationFormModel form = AppGlobal.getInstance().getApplicationRepository().getForm(formType);
            if (form != null && !LocationManager.isEmptyId(form.getAnalysisId())) {
                showAnalysisTip(-1, -1, -1, null);
            }
        }
    }
}
