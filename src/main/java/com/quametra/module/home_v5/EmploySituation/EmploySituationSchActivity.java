/*
 * Shows the employment results of a whole school for a chosen year, grouped by batch and then by
 * major. The flow is the same as the major screen: intent extras override the defaults, the views
 * and top bar are set up, the presenter from AppGlobal is asked for the data with this activity as
 * callback, and the year popup is built last. The request passes empty strings for major and
 * diploma. On success each batch gets a header bar, followed by one group row per major group.
 * Each group row holds a list of fixed height and toggles through GroupToggleListener.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.List;

public class EmploySituationSchActivity extends BaseActivity implements View.OnClickListener, EmploySituationCallback2{
    TextView titleView;
    View backButton;
    FrameLayout topbarRight;
    TextView careerTextView;
    TextView schoolView;
    TextView locationView;
    TextView countView;
    String schoolId;
    /**
     * These defaults hold only until readIntentExtras finds a matching extra; year is also the
     * label of the selector.
     */
    String year = "2015";
    String years = "2013,2014,2015";
    String schoolName = "清华大学";
    EmploySituationPresenter presenter;
    PopupWindow careerPopup;
    private View popupView;
    private ListView careerListView;
    YearPopupAdapter careerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_employ_situation_sch);
        readIntentExtras();
        initViews();
        initData();
        loadData();
        initPopup();
    }

    /**
     * A missing extra leaves the default, and schoolId stays null if sch_id is absent.
     */
    private void readIntentExtras() {
        if (getIntent().getStringExtra("sch_name") != null) {
            schoolName = getIntent().getStringExtra("sch_name");
        }
        if (getIntent().getStringExtra("years") != null) {
            years = getIntent().getStringExtra("years");
        }
        if (getIntent().getStringExtra("year") != null) {
            year = getIntent().getStringExtra("year");
        }
        if (getIntent().getStringExtra("sch_id") != null) {
            schoolId = getIntent().getStringExtra("sch_id");
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_topbar_title);
        backButton = findViewById(R.id.iv_back);
        topbarRight = (FrameLayout) findViewById(R.id.fl_topbar_right);
        // Inflating against the content view with attachToRoot false gives the selector layout
        // params; initData later adds it to the top bar.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        careerTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_textview_career, rootView, false);
        Drawable drawable = getResources().getDrawable(R.drawable.selector_triangle_arrow);
        // Bounds must be set by hand for setCompoundDrawables, or the arrow would not be drawn at
        // any size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        careerTextView.setCompoundDrawables(null, null, drawable, null);
        careerTextView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_min));
        careerTextView.setText(year);
        schoolView = (TextView) findViewById(R.id.tv_employ_situation_sch);
        locationView = (TextView) findViewById(R.id.tv_employ_situation_sch_loc_wl);
        countView = (TextView) findViewById(R.id.tv_employ_situation_sch_count);
    }

    private void initData() {
        // The presenter is fetched here and again in loadData from the same AppGlobal getter.
        presenter = AppGlobal.getInstance().getEmploySituationPresenter();
        titleView.setText(getString(R.string.employ_situation_sch_title));
        topbarRight.addView(careerTextView);
        UserAccount userAccount = AppGlobal.getInstance().getUserAccount();
        schoolView.setText(schoolName);
        // "li" selects the li subject label and any other value selects the wen label.
        locationView.setText("" + userAccount.getLocation() + (userAccount.getWenli().equals("li") ? getString(R.string.home_v2_subject_li) : getString(R.string.home_v2_subject_wen)));
        // "--" stays until a non-zero school total arrives in onLoadSuccess.
        countView.setText("--");
        // When no year list is given, the year selector is hidden.
        if (TextUtils.isEmpty(years)) {
            topbarRight.setVisibility(View.GONE);
        }
        careerTextView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * The content area is hidden while loading and made visible again only by renderList.
     */
    final void loadData() {
        showProgress(R.string.loading, false);
        findViewById(R.id.ll_employ_situation_sch_content).setVisibility(View.GONE);
        presenter = AppGlobal.getInstance().getEmploySituationPresenter();
        // The major id and diploma are passed as empty strings, so the request covers the whole
        // school for the chosen year.
        presenter.requestEmploySituation(schoolId, "", "", year, this);
    }

    /**
     * The container is shown and cleared before the null check, so a null batch list leaves it
     * visible but empty.
     */
    private void renderList() {
        BatchLoader dataManager = BatchLoader.getInstance();
        dataManager.init(this);
        findViewById(R.id.ll_employ_situation_sch_content).setVisibility(View.VISIBLE);
        LinearLayout ll_sch = (LinearLayout) findViewById(R.id.ll_employ_situation_sch_content);
        ll_sch.removeAllViews();
        List<SituationMajMainModel> models = presenter.getBatchList();
        if (models == null) {
            return;
        }
        for (int i = 0; i < models.size(); i++) {
            SituationMajMainModel mainModel = (SituationMajMainModel) models.get(i);

            // Each batch adds one header bar, then one row per group model, in list order; a batch
            // with no groups adds only its header.
            LinearLayout batchView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_employ_situation_sch_bar, null);
            TextView tv_batch = (TextView) batchView.findViewById(R.id.tv_employ_situation_maj_batch_second);
            // getBatchName needs the init call above to have run with this context.
            tv_batch.setText(dataManager.getBatchName(mainModel.getBatch()));
            ll_sch.addView(batchView);

            for (int j = 0; j < mainModel.getModels().size(); j++) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_employ_situation_sch, null);
                bindGroup((SituationMajSuperModel) mainModel.getModels().get(j), view);
                ll_sch.addView(view);
            }
        }
    }

    /**
     * Fills one major group: its major list, name and "(count)" label, and a click on its bar that
     * toggles the item container and arrow.
     */
    private void bindGroup(SituationMajSuperModel model, LinearLayout view) {
        ImageView arrowView = (ImageView) view.findViewById(R.id.tv_employ_situation_sch_elv_group_arrow);
        TextView majorView = (TextView) view.findViewById(R.id.tv_employ_situation_sch_elv_group_name);
        // This local countView hides the activity field of the same name within this method.
        TextView countView = (TextView) view.findViewById(R.id.tv_employ_situation_sch_elv_group_count);
        LinearLayout llSchool = (LinearLayout) view.findViewById(R.id.ll_employ_situation_sch_item);
        ListView lv_school = (ListView) view.findViewById(R.id.lv_employ_situation_sch);
        List<SituationMajorModel> majorModels = model.getMajorModels();
        MajorListAdapter majorListAdapter = new MajorListAdapter(this, majorModels);
        lv_school.setAdapter(majorListAdapter);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lv_school.getLayoutParams();// 取控件Listview当前的布局参数
        // The height is the row count times margin_32, e.g. 3 majors at 96 px each give 288 px;
        // this cast expects a LinearLayout parent.
        int listHeight = majorListAdapter.getCount() * getResources().getDimensionPixelSize(R.dimen.margin_32);
        param.height = listHeight;
        lv_school.setLayoutParams(param);

        majorView.setText(model.getMajorName());
        // The count is wrapped in brackets, e.g. a total of 12 shows "(12)".
        countView.setText(String.valueOf("(" + model.getMajorTotalCount() + ")"));
        arrowView.setImageResource(R.drawable.icon_big_right);
        // The arrow starts pointing right and its tag holds Boolean false; both the arrow and the
        // item container go to GroupToggleListener.
        arrowView.setTag(false);
        view.findViewById(R.id.ll_employ_situation_sch_bar).setOnClickListener(new GroupToggleListener(this,arrowView,llSchool));
    }

    private void initPopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.view_popupwindow_career, null);
        careerListView = (ListView) popupView.findViewById(R.id.listview_career);
        initPopupAdapter();
        // The popup fills the screen, has a transparent background, and is outside-touchable and
        // focusable; SchPopupDismissListener runs when it closes.
        careerPopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        careerPopup.setBackgroundDrawable(new ColorDrawable(0));
        careerPopup.setOutsideTouchable(true);
        careerPopup.setFocusable(true);
        careerPopup.setOnDismissListener(new SchPopupDismissListener(this));
        careerPopup.update();
    }

    private void initPopupAdapter() {
        // The adapter gets all years, the current year, and SchYearSelectListener to hand a pick
        // back to this activity.
        careerAdapter = new YearPopupAdapter(this, years, year, new SchYearSelectListener(this));
        careerListView.setAdapter(careerAdapter);
    }

    private void showCareerPopup(View target)

    {
        careerPopup.showAsDropDown(target);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            // The selector's own layout must give it the id career_text_view for this case to
            // fire.
            case R.id.career_text_view:
                showCareerPopup(v);
                // Selected state changes the triangle selector's look while the popup is shown.
                careerTextView.setSelected(true);
                break;
        }
    }

    @Override
    public void onLoadSuccess() {
        hideProgress();
        // A zero school total shows only the second top block and does not rebuild the list; a
        // non-zero total shows the count and rebuilds it.
        if (presenter.getSchoolTotal() != 0) {
            countView.setText(String.valueOf(presenter.getSchoolTotal()));
            findViewById(R.id.ll_employ_situation_sch_top_one).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_employ_situation_sch_top_two).setVisibility(View.GONE);
            renderList();
        } else {
            findViewById(R.id.ll_employ_situation_sch_top_one).setVisibility(View.GONE);
            findViewById(R.id.ll_employ_situation_sch_top_two).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadError(int e, String msg) {
        hideProgress();
        // ErrorHandler receives the code and message after the progress indicator is hidden.
        ErrorHandler.handle(this, e, msg);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's work once this activity is destroyed.
        presenter.cancel();
    }
}
