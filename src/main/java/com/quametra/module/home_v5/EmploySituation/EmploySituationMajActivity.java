/*
 * Shows the employment results of one major at one school for a chosen year. onCreate runs its
 * steps in a fixed order: intent extras first override the defaults, then views are built, then
 * the top bar and labels are filled, then the data request starts, and last the year popup is
 * built. The shared presenter from AppGlobal is given this activity as its callback, so
 * onLoadSuccess or onLoadError finishes the load. A year is picked from the popup through
 * MajYearSelectListener and MajPopupDismissListener, which both take this activity.
 */
package com.quametra.module.home_v5.EmploySituation;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.utils.BatchLoader;
import com.quametra.error.ErrorHandler;
import com.quametra.module.account.UserAccount;
import com.quametra.module.home_v5.EmploySituationPresenter;
import com.quametra.module.search.SearchConfig;

import java.util.List;

public class EmploySituationMajActivity extends BaseActivity implements View.OnClickListener, EmploySituationCallback2 {
    TextView titleView;
    View backButton;
    FrameLayout topbarRight;
    TextView careerTextView;
    TextView majorView;
    TextView locationView;
    TextView countView;
    SearchConfig searchConfig;
    /**
     * These defaults apply only when the intent lacks the matching extra; year is both the
     * requested year and the text of the top-bar selector.
     */
    String year = "2015";
    /**
     * The list of years is handed whole to YearPopupAdapter; when it is null or empty, initData
     * hides the selector.
     */
    String years = "2013,2014,2015";
    String schoolId;
    String schoolName = "清华大学";
    String majorId;
    String majorName = "网络工程";
    String diploma;
    EmploySituationPresenter presenter;
    PopupWindow careerPopup;
    private View popupView;
    private ListView careerListView;
    YearPopupAdapter careerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employ_situation_maj);
        readIntentExtras();
        initViews();
        initData();
        loadData();
        initPopup();
    }

    /**
     * Each extra replaces its field only when present, so schoolId, majorId and diploma stay null
     * when they are missing and go to the request that way.
     */
    private void readIntentExtras() {
        if (getIntent().getStringExtra("sch_name") != null) {
            schoolName = getIntent().getStringExtra("sch_name");
        }
        if (getIntent().getStringExtra("sch_id") != null) {
            schoolId = getIntent().getStringExtra("sch_id");
        }
        if (getIntent().getStringExtra("major_name") != null) {
            majorName = getIntent().getStringExtra("major_name");
        }
        if (getIntent().getStringExtra("major_id") != null) {
            majorId = getIntent().getStringExtra("major_id");
        }
        if (getIntent().getStringExtra("years") != null) {
            years = getIntent().getStringExtra("years");
        }
        if (getIntent().getStringExtra("year") != null) {
            year = getIntent().getStringExtra("year");
        }
        if (getIntent().getStringExtra("diploma") != null) {
            diploma = getIntent().getStringExtra("diploma");
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_topbar_title);
        backButton = findViewById(R.id.iv_back);
        topbarRight = (FrameLayout) findViewById(R.id.fl_topbar_right);
        // The selector is inflated against the content view with attachToRoot false, so it gets
        // layout params but is attached only when initData adds it to topbarRight.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        careerTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_textview_career, rootView, false);
        Drawable drawable = getResources().getDrawable(R.drawable.selector_triangle_arrow);
        // setCompoundDrawables does not size the drawable itself, so bounds are set to its minimum
        // size; without them the arrow would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        careerTextView.setCompoundDrawables(null, null, drawable, null);
        careerTextView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_min));
        careerTextView.setText(year);
        majorView = (TextView) findViewById(R.id.tv_employ_situation_maj_maj);
        locationView = (TextView) findViewById(R.id.tv_employ_situation_loc_wl);
        countView = (TextView) findViewById(R.id.tv_employ_situation_maj_count);
    }

    private void initData() {
        searchConfig = AppGlobal.getInstance().getSearchConfig();
        titleView.setText(getString(R.string.employ_situation_maj_title));
        topbarRight.addView(careerTextView);
        UserAccount userAccount = AppGlobal.getInstance().getUserAccount();
        // A wenli value of "li" picks the li subject label and any other value picks the wen
        // label, e.g. a location plus the li label.
        locationView.setText("" + userAccount.getLocation() + (userAccount.getWenli().equals("li") ? getString(R.string.home_v2_subject_li) : getString(R.string.home_v2_subject_wen)));
        majorView.setText(schoolName + " - " + majorName);
        // A null or empty years string hides the whole right side of the top bar, so no year can
        // be chosen.
        if (TextUtils.isEmpty(years)) {
            topbarRight.setVisibility(View.GONE);
        }
        careerTextView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * The count shows "--" until onLoadSuccess puts in the real total.
     */
    final void loadData() {
        showProgress(R.string.loading, false);
        countView.setText("--");
        presenter = AppGlobal.getInstance().getEmploySituationPresenter();
        presenter.requestEmploySituation(schoolId, majorId, diploma, year, this);
    }

    /**
     * The popup fills the screen with a transparent background; it is outside-touchable and
     * focusable, and MajPopupDismissListener is called when it closes.
     */
    private void initPopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.view_popupwindow_career, null);
        careerListView = (ListView) popupView.findViewById(R.id.listview_career);
        initPopupAdapter();
        careerPopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        careerPopup.setBackgroundDrawable(new ColorDrawable(0));
        careerPopup.setOutsideTouchable(true);
        careerPopup.setFocusable(true);
        careerPopup.setOnDismissListener(new MajPopupDismissListener(this));
        careerPopup.update();
    }

    private void initPopupAdapter() {
        // The adapter gets the year list, the current year to mark, and MajYearSelectListener to
        // report a pick.
        careerAdapter = new YearPopupAdapter(this, years, year, new MajYearSelectListener(this));
        careerListView.setAdapter(careerAdapter);
    }

    private void showCareerPopup(View target) {
        careerPopup.showAsDropDown(target);
    }


    @Override
    public void onClick(View v) {
        // The selector's id must be career_text_view for this case to match, since it comes from
        // its own inflated layout.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.career_text_view:
                showCareerPopup(v);
                // Selected state switches the triangle selector drawable while the popup is open.
                careerTextView.setSelected(true);
                break;
        }
    }

    /**
     * Builds one section per batch from the presenter's batch list; a null list returns at once
     * and leaves the old content in place.
     */
    private void renderMajors() {
        BatchLoader dataManager = BatchLoader.getInstance();
        // BatchLoader is initialised with this context before getBatchName turns batch codes into
        // display names.
        dataManager.init(this);
        List<SituationMajMainModel> models = presenter.getBatchList();
        if (models == null) {
            return;
        }
        LinearLayout ll_major = (LinearLayout) findViewById(R.id.ll_employ_situation_maj_content);
        // Clearing first means a reload replaces the sections instead of adding to them.
        ll_major.removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            SituationMajMainModel mainModel = (SituationMajMainModel) models.get(i);
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_employ_situation_maj, null);
            TextView tv_batch = (TextView) view.findViewById(R.id.tv_employ_situation_maj_batch);
            ListView lv_major = (ListView) view.findViewById(R.id.lv_employ_situation_maj);
            tv_batch.setText(dataManager.getBatchName(mainModel.getBatch()));
            // Only the first group model of a batch is shown; a batch with no group models still
            // gets its header, with an empty list.
            if (mainModel.getModels().size() != 0) {
                SituationMajSuperModel model = (SituationMajSuperModel) mainModel.getModels().get(0);
                lv_major.setAdapter(new MajorListAdapter(this, model.getMajorModels()));
                // The list height is fixed after the adapter is set, because the height depends on
                // the adapter's row count.
                setListHeight(lv_major);
            }
            ll_major.addView(view);
        }
    }

    @Override
    public void onLoadSuccess() {
        hideProgress();
        // A zero total shows the second top block only and keeps whatever batch sections were
        // there before; a non-zero total shows the count, the first top block, and rebuilds the
        // sections.
        if (presenter.getMajorTotal() != 0) {
            countView.setText(String.valueOf(presenter.getMajorTotal()));
            findViewById(R.id.ll_employ_situation_maj_top_one).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_employ_situation_maj_top_two).setVisibility(View.GONE);
            renderMajors();
        } else {
            findViewById(R.id.ll_employ_situation_maj_top_one).setVisibility(View.GONE);
            findViewById(R.id.ll_employ_situation_maj_top_two).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadError(int e, String msg) {
        hideProgress();
        // Error codes and messages are left to ErrorHandler once the progress indicator is gone.
        ErrorHandler.handle(this, e, msg);
    }

    /**
     * 动态设置ListView的高度
     */
    private void setListHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Each row is taken to be margin_32 tall, e.g. 4 rows at 96 px give 384 px; the cast below
        // requires the list's parent to be a LinearLayout.
        int listHeight = listAdapter.getCount() * getResources().getDimensionPixelSize(R.dimen.margin_32);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();

        params.height = listHeight;
        listView.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's work when the activity ends; the presenter was set in loadData,
        // which onCreate always runs.
        presenter.cancel();
    }
}
