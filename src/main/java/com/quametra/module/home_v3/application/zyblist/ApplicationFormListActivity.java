/*
 * Lists the user's application forms from the shared application repository. On create, any
 * locally cached form is uploaded. Every resume reloads the first page, and scrolling to the end
 * asks for more. The top-bar button toggles the adapter's edit mode. In edit mode, deletion runs
 * as a chain: the adapter reports a form id, the activity stores it and asks for confirmation,
 * then sends the delete request, and on success the adapter drops the row. The add dialog offers
 * auto or manual filling, with different screens depending on the account's isZj flag. The
 * repository is released when the activity is destroyed.
 */
package com.quametra.module.home_v3.application.zyblist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.account.UserAccount;
import com.quametra.module.home_v3.application.ApplicationFormDetailActivity;
import com.quametra.module.home_v3.application.ApplicationRepository;
import com.quametra.module.home_v3.callback.ApplicationLoadCallback;
import com.quametra.module.home_v3.callback.FormCacheCallback;
import com.quametra.module.home_v3.callback.FormDeleteCallback;
import com.quametra.module.home_v3.callback.FormListCallback;
import com.quametra.module.home_v3.models.AppFormCacheModel;
import com.quametra.module.home_v3.models.ApplicationFormModel;
import com.quametra.module.stat.StatTracker;
import aona.architecture.commen.ipin.web.WebActivity;
import com.quametra.module.zyb.ZybDetailForZjActivity;
import com.quametra.network.UrlBuilder;
import com.quametra.prefs.AppPrefs;
import anno.httpconnection.httpslib.utils.device.DeviceInfo;
import com.quametra.widgets.LoadMoreListView;
import com.quametra.widgets.OnLoadMoreListener;
import com.quametra.widgets.SelectDialog;
import com.quametra.widgets.TipDialog;

import java.util.HashMap;
import java.util.Map;

public class ApplicationFormListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApplicationLoadCallback, FormListCallback, FormDeleteCallback, FormCacheCallback, ApplicationFormListCallback {
    private LoadMoreListView listView;

    private FrameLayout topbarRight;

    private TextView editButton;

    private TextView titleView;

    private ImageView addButton;

    private ApplicationFormAdapter adapter;
    private AppFormCacheModel formCache;
    /**
     * Only the very first load shows the blocking progress dialog; later reloads and page loads do
     * not.
     */
    private boolean firstLoad = true;
    private Dialog addDialog;
    private TipDialog tipDialog;
    /**
     * Holds the id between the confirmation dialog and the delete request; deleteForm sends
     * whatever id was stored last.
     */
    private String deleteFormId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_form_list);
        initViews();
        bindListeners();
        // Runs once per creation. Its callback, onCacheUpdated, clears the cache only if the
        // upload succeeds.
        uploadCachedForm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list after returning from the add or detail screens; it
        // also performs the first load after onCreate.
        loadList(false);
    }

    private void uploadCachedForm() {
        ApplicationRepository repository = AppGlobal.getInstance().getApplicationRepository();
        formCache = repository.getFormCache();
        if (formCache != null) {
            UserAccount user = AppGlobal.getInstance().getUserAccount();
            // Grade and the two select levels come from the current account, while location,
            // category, score, rank, score type, batch, name and data come from the cached form.
            repository.uploadFormCache(formCache.getLocation(), formCache.getWenli(), user.getGrade(), formCache.getScore(), formCache.getScoreRank(), formCache.getScoreType(), user.getOptSelectLevel(), user.getReqSelectLevel(), "", formCache.getBatch(), "", formCache.getFormName(), formCache.getFormData(), this);
        }
    }

    private void bindListeners() {
        topbarRight.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        addButton.setOnClickListener(this);
        // The adapter reports delete requests back through onFormDeleteRequested.
        adapter.setCallback(this);
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // loadMode true selects the paging branch of loadList.
                loadList(true);
            }
        });
    }

    private void initViews() {
        listView = (LoadMoreListView) findViewById(R.id.mListView);
        listView.setEnableLoadMore(true);
        topbarRight = (FrameLayout) findViewById(R.id.fl_topbar_right);

        editButton = new TextView(this);
        editButton.setText(R.string.collect_top_edit);
        editButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
        editButton.setTextColor(getResources().getColor(R.color.first_title_color));
        editButton.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editButton.setGravity(Gravity.CENTER);
        topbarRight.addView(editButton);
        titleView = (TextView) findViewById(R.id.tv_topbar_title);
        titleView.setText(R.string.application_form);

        addButton = (ImageView) findViewById(R.id.iv_add);
        adapter = new ApplicationFormAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Reads the state back from the adapter after setting it, so the label always matches the
     * adapter.
     */
    private void toggleEditMode() {
        adapter.setEditMode(!adapter.isEditMode());
        editButton.setText(adapter.isEditMode() ? R.string.finish : R.string.collect_top_edit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBack();
                break;
            case R.id.iv_add:
                showAddDialog();
                break;
            case R.id.fl_topbar_right:
                toggleEditMode();
                break;
            // The ids from here down belong to views inside the add dialog, which
            // bindDialogButtons wires to this listener.
            case R.id.ll_application_atuo_fill:
                boolean isZj = AppGlobal.getInstance().getUserAccount().isZj();
                // Accounts where isZj is false get a tip dialog instead of the web page.
                if (!isZj) {
                    showTipDialog();
                } else {
                    String location = "https://mobile.app.example/auto-recommend";
                    Map<String, String> headerMap = new HashMap<String, String>();
                    headerMap.put("device_id", DeviceInfo.getDeviceId());
                    // A cookie string holding the device id is built for the web page.
                    String cookies = UrlBuilder.buildCookie(headerMap);

                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("key_url", location);
                    intent.putExtra("key_title", getString(R.string.update_card_auto_fill_title));
                    Bundle extras = new Bundle();
                    intent.putExtra("bundle", extras);
                    extras.putBoolean("hidden_tool_bar", true);
                    extras.putString("key_cookies", cookies);
                    startActivity(intent);
                }
                break;
            case R.id.ll_application_hand_fill:
                // The dialog is closed before either screen is launched.
                addDialog.dismiss();
                boolean isTeacher = AppGlobal.getInstance().getUserAccount().isZj();
                if (isTeacher) {
                    Intent zybIntent = new Intent(this, ZybDetailForZjActivity.class);
                    // The default name uses the stored form count plus one; for example, a stored
                    // count of 2 names the new form with 3.
                    zybIntent.putExtra("zyb_name", getString(R.string.application_my_form, AppPrefs.getApplicationFormCount(getApplicationContext()) + 1));
                    zybIntent.putExtra("loc_name", AppGlobal.getInstance().getUserAccount().getLocation());
                    zybIntent.putExtra("wenli", AppGlobal.getInstance().getUserAccount().getWenli());
                    zybIntent.putExtra("isDisplay", false);
                    // Type 0 opens a new, empty form, while item clicks use type 1 for an existing
                    // one.
                    zybIntent.putExtra("application_form_type", 0);
                    startActivity(zybIntent);
                } else {
                    Intent formIntent = new Intent(this, ApplicationFormDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("application_form_type", 0);
                    formIntent.putExtras(b);
                    startActivityForResult(formIntent, 0);
                }
                // Recorded for both branches.
                StatTracker.onEvent(this, "application_list_add_personal");
                break;
            case R.id.tv_application_cancel:
                addDialog.dismiss();
                break;
        }
    }

    /**
     * The dialog is built once and then reused; the stat event is sent on every show.
     */
    private void showAddDialog() {
        if (addDialog == null) {
            addDialog = new SelectDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_select_dialog, null);
            addDialog.setContentView(view);
            bindDialogButtons(view);
        }
        addDialog.show();
        StatTracker.onEvent(this, "application_list_add");
    }

    private void bindDialogButtons(View view) {
        LinearLayout autoFillBtn = (LinearLayout) view.findViewById(R.id.ll_application_atuo_fill);
        LinearLayout handFillBtn = (LinearLayout) view.findViewById(R.id.ll_application_hand_fill);
        TextView cancelBtn = (TextView) view.findViewById(R.id.tv_application_cancel);
        autoFillBtn.setOnClickListener(this);
        handFillBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows do not open while in edit mode.
        if (!adapter.isEditMode()) {
            ApplicationFormModel form = (ApplicationFormModel) adapter.getItem(position);
            int formType = form.getShowType();
            // Show type 1 opens the form in the ZybDetailForZj screen for display. Any other type
            // opens ApplicationFormDetailActivity with the form id.
            if (formType == 1) {
                openFormInZybDetail(form);
            } else {
                String formId = form.getZybId();
                Intent intent = new Intent(this, ApplicationFormDetailActivity.class);
                Bundle b = new Bundle();
                b.putInt("application_form_type", 1);
                b.putString("application_form_id", formId);
                intent.putExtras(b);
                startActivityForResult(intent, 0);
            }
        }
    }

    private void openFormInZybDetail(ApplicationFormModel form) {
        Intent intent = new Intent(this, ZybDetailForZjActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("isDisplay", true);
        intent.putExtra("zyb_name", form.getName());
        intent.putExtra("zyb_id", form.getZybId());
        intent.putExtra("show_type", form.getShowType());
        intent.putExtra("application_form_type", 1);
        startActivity(intent);
    }

    /**
     * Built on first use, then reused.
     */
    private void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this, 0);
        }
        tipDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared repository's state when this list screen goes away.
        AppGlobal.getInstance().getApplicationRepository().release();
    }

    /**
     * page stays 1 for a first load or a resume reload. In load-more mode it returns early once
     * everything is loaded, which disables load-more. Otherwise maxPage is total / 20 + 1 in
     * integer division; for example, 45 gives 3 and 40 also gives 3. While the current page is
     * below that, page 2 is requested.
     */
    private void loadList(boolean loadMode) {
        int page = 1;
        ApplicationRepository repository = AppGlobal.getInstance().getApplicationRepository();
        if (firstLoad) {
            showProgress(R.string.loading, true);
            firstLoad = false;
        } else if (loadMode) {
            if (repository.isAllLoaded()) {
                listView.setEnableLoadMore(false);
                // Resetting clears the footer's loading state even though no request is made.
                listView.resetLoading();
                return;
            }
            int maxPage = repository.getTotalCount() / 20 + 1;
            if (repository.getCurrentPage() < maxPage) {
                page = 2;
            }
        }
        UserAccount user = AppGlobal.getInstance().getUserAccount();
        repository.requestFormList(user.getLocation(), user.getWenli(), page, user.getGrade(), this);
    }

    @Override
    public void onListLoaded() {
        // Skips view updates if the activity is already finishing when the response arrives.
        if (!isFinished()) {
            hideProgress();
            listView.onLoadFinished(true);
            adapter.notifyDataSetChanged();
            int count = AppGlobal.getInstance().getApplicationRepository().getTotalCount();
            // With a count of 3, for example, the title is formatted with "3"; a count of zero or
            // less shows the plain title.
            if (count > 0) {
                titleView.setText(getString(R.string.application_form_count, String.valueOf(count)));
            } else {
                titleView.setText(R.string.application_form);
            }
        }
    }

    @Override
    public void onLoadFailed(int code, String msg) {
        hideProgress();
        // Resetting the footer lets the user trigger load-more again after a failure.
        listView.resetLoading();
    }

    @Override
    public void onFormDeleteRequested(String formId) {
        deleteFormId = formId;
        confirmDelete();
    }

    private void confirmDelete() {
        // Only the confirm button deletes; cancel passes no listener.
        showCommonAlert(R.string.dialog_title, R.string.application_delete_form_hint, R.string.application_comfirm_delete, R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteForm();
            }
        }, null);
    }

    final void deleteForm() {
        showProgress(R.string.loading, true);
        UserAccount user = AppGlobal.getInstance().getUserAccount();
        AppGlobal.getInstance().getApplicationRepository().deleteApplicationForm(user.getLocation(), user.getWenli(), user.getGrade(), deleteFormId, this);
    }

    @Override
    public void onDeleteDone() {
        hideProgress();
        // The adapter drops the row itself; the list is not reloaded from the server.
        adapter.removeDeletedItem();
    }

    @Override
    public void onDeleteFailed(int code, String msg) {
        hideProgress();
    }

    @Override
    public void onEmptyResult() {
    }

    @Override
    public void onFailed(int code, String msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCacheUpdated(int pId) {
        // The cache is cleared only after a successful upload; onUpdateFailed leaves it as it was.
        formCache.clear();
    }

    @Override
    public void onUpdateFailed(int pId, String msg) {
    }

    @Override
    protected boolean onBack() {
        // While editing, back only leaves edit mode, and returning true marks the press as handled
        // so the screen stays open.
        if (adapter.isEditMode()) {
            toggleEditMode();
            return true;
        }
        return super.onBack();
    }
}
