package com.quametra.module.career;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.home_v2.CareerListListener;
import com.quametra.module.home_v2.prospects.ZhiNengDetailActivity;
import com.quametra.module.home_v2.CareerRepository;
import com.quametra.module.home_v2.LoginStateListener;
import com.quametra.module.stat.StatTracker;
import com.quametra.module.account.listener.AccountListener;
import com.quametra.widgets.BottomLineLinearLayout;
import com.quametra.widgets.LoadingDialog;

/**
 * 查询职业的结果listview
 *
 */
public class QueryCareerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        CareerListListener, LoginStateListener {
    private TextView titleView;
    private BottomLineLinearLayout tabView;
    private RelativeLayout salaryTab;
    private RelativeLayout educationTab;
    private RelativeLayout femaleTab;
    private ListView careerListView;
    private CareerListAdapter careerAdapter;
    private CareerRepository careerRepository;
    private int careerCategoryIndex;
    private RelativeLayout loadingView;
    ViewStub retryStub;
    TextView categoryTextView;
    private FrameLayout topbarRightView;
    PopupWindow popupWindow;
    private View popupView;
    private ListView popupListView;
    private CareerCategoryAdapter categoryAdapter;
    /**
     * 职业列表类型，分为全部、薪资、学历、女性、收藏
     */
    private String careerType;
    private ImageView backIcon;
    private AccountListener dataListener;
    private LoadingDialog loginDialog;
    CareerItemModel selectedCareer;
    String detailEventName = "";
    String selectEventName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_quary);

        // 获取从上一层页面传过来的就业前景类型
        careerType = getIntent().getStringExtra("quary_career_type");

        // Order matters. initViews must run first because applyCareerType writes to titleView.
        // applyCareerType must run before setupList, which hands careerCategoryIndex to the
        // adapter.
        initViews();
        applyCareerType();
        setupList();

        // This must precede registerListener, which registers the dataListener created here.
        initDataListener();
        loadCareers();
        registerListener();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_topbar_title);
        tabView = (BottomLineLinearLayout) findViewById(R.id.career_tab_view);
        salaryTab = (RelativeLayout) findViewById(R.id.career_tab_salary);
        educationTab = (RelativeLayout) findViewById(R.id.career_tab_education);
        femaleTab = (RelativeLayout) findViewById(R.id.career_tab_female);
        loadingView = (RelativeLayout) findViewById(R.id.rl_loading);
        careerListView = (ListView) findViewById(R.id.elv_quary_career);
        topbarRightView = (FrameLayout) findViewById(R.id.fl_topbar_right);
        // Inflating against the content view with attachToRoot false gives the view layout params
        // without attaching it. setupList adds it to the top bar.
        categoryTextView = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.view_textview_career, (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), false);
        Drawable rightArrow = getResources().getDrawable(R.drawable.selector_triangle_arrow);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set or the arrow
        // has no size.
        rightArrow.setBounds(0, 0, rightArrow.getMinimumWidth(), rightArrow.getMinimumHeight());
        categoryTextView.setCompoundDrawables(null, null, rightArrow, null);
        categoryTextView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_min));
        backIcon = (ImageView) findViewById(R.id.iv_back);
        initPopup();

        // 设置加载进度条的颜色
        ProgressBar loading = (ProgressBar) findViewById(R.id.pb_loading);
        int loadingColor = getResources().getColor(R.color.primary_color);
        loading.getIndeterminateDrawable().setColorFilter(loadingColor, PorterDuff.Mode.SRC_IN);
    }

    private void setupList() {
        careerRepository = AppGlobal.getInstance().getCareerRepository();
        careerAdapter = new CareerListAdapter(this, careerCategoryIndex, careerRepository);
        careerListView.setAdapter(careerAdapter);
        topbarRightView.addView(categoryTextView);
        categoryTextView.setOnClickListener(this);

        // 设置当前被选中的tab
        salaryTab.setSelected(true);
        salaryTab.setOnClickListener(this);
        educationTab.setOnClickListener(this);
        femaleTab.setOnClickListener(this);

        backIcon.setOnClickListener(this);


        careerListView.setOnItemClickListener(this);
    }

    private void applyCareerType() {
        // An empty or unknown type leaves index 0, empty event names and the tabs visible.
        if (!TextUtils.isEmpty(careerType)) {
            // 根据就业类型信息设置对应的界面内容
            switch (careerType) {
            case "all":
                titleView.setText(getString(R.string.career_all));
                // "all" and "salary" share index 0. Index 3 is reserved for favorites and checked
                // by onFavoriteChanged.
                careerCategoryIndex = 0;
                break;
            case "salary":
                titleView.setText(getString(R.string.career_salary_most));
                careerCategoryIndex = 0;
                detailEventName = "occupational_recommendation_salary_detail";
                selectEventName = "occupational_recommendation_salary_select";
                break;
            case "educational_background":
                titleView.setText(getString(R.string.career_master_most));
                careerCategoryIndex = 1;
                detailEventName = "occupational_recommendation_master_detail";
                selectEventName = "occupational_recommendation_master_select";
                break;
            case "female":
                titleView.setText(getString(R.string.career_female_most));
                careerCategoryIndex = 2;
                detailEventName = "occupational_recommendation_female_detail";
                selectEventName = "occupational_recommendation_female_select";
                break;
            case "mark":
                titleView.setText(getString(R.string.career_favor));
                careerCategoryIndex = 3;
                break;

            default:
                break;
            }

            // 如果不是“显示全部”的列表，就隐藏tab
            if (!"all".equals(careerType)) {
                tabView.setVisibility(View.GONE);
            }
        }
    }

    private void initDataListener() {
        dataListener = new CareerDataListener(this);
        // listener的注册，在destroy里移除
        AppGlobal.getInstance().getCareerRepository().addListener(this);
    }

    private void registerListener() {
        AppGlobal.getInstance().getUserAccount().addAccountListener(dataListener);
    }

    private void unregisterListener() {
        AppGlobal.getInstance().getUserAccount().removeAccountListener(dataListener);
    }

    private void initPopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.view_popupwindow_career, null);
        popupListView = (ListView) popupView.findViewById(R.id.listview_career);
        initPopupList();
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable lets outside touches and back dismiss the popup on older platform
        // versions. A color of 0 is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupWindow.update();
    }

    private void initPopupList() {
        categoryAdapter = new CareerCategoryAdapter(this, new CategorySelectListener(this));
        popupListView.setAdapter(categoryAdapter);
    }

    private void showPopup(View anchorView) {
        popupWindow.showAsDropDown(anchorView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            this.finish();
            break;

        case R.id.career_tab_salary:
            // Each tab sets all three selection states so exactly one stays selected. loadCareers
            // then requests again.
            careerCategoryIndex = 0;
            salaryTab.setSelected(true);
            educationTab.setSelected(false);
            femaleTab.setSelected(false);
            StatTracker.onEvent(this, "profession_main_salary");
            loadCareers();
            break;

        case R.id.career_tab_education:
            careerCategoryIndex = 1;
            salaryTab.setSelected(false);
            educationTab.setSelected(true);
            femaleTab.setSelected(false);
            StatTracker.onEvent(this, "profession_main_master");
            loadCareers();
            break;

        case R.id.career_tab_female:
            careerCategoryIndex = 2;
            salaryTab.setSelected(false);
            educationTab.setSelected(false);
            femaleTab.setSelected(true);
            StatTracker.onEvent(this, "profession_main_female");
            loadCareers();
            break;
        case R.id.career_text_view:
            showPopup(v);
            categoryTextView.setSelected(true);
            StatTracker.onEvent(this, "profession_main_industry");
        default:
            break;
        }
    }

    private void loadCareers() {
        String uid = AppGlobal.getInstance().getUserAccount().getUserId();
        String token =  AppGlobal.getInstance().getUserAccount().getToken();
        AppGlobal.getInstance().getCareerRepository().queryCareers(uid, token, "", "", careerType, this);
        showLoading();
    }

    @Override
    public void onCareersLoaded(JSONObject json) {
        // 获取数据之后，改变，重新显示
        if (!isFinished()) {
            // The json is not read here. The adapter rebuilds from the repository using the index,
            // category and type current when the response arrives. So a tab switched while waiting
            // decides what is shown.
            careerAdapter.updateData(careerCategoryIndex, categoryAdapter.getSelectedCategory(), careerType);
            careerAdapter.notifyDataSetChanged();
            hideLoading();
        }
    }

    @Override
    public void onCareersError(int errorCode, String errorMessage) {
        if (!isFinished()) {
            hideLoading();
            // 错误代码11004 代表token错误，此时需要弹出相应的弹框，提示用户重新登录
            if (errorCode == 11004) {
                showTokenErrorDialog();
            } else {
                showRetryView();
                // Once inflated, the stub's visibility is applied to the inflated view, so later
                // errors show the retry view again.
                retryStub.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showTokenErrorDialog() {
        showCommonAlert(R.string.dialog_title, R.string.error_token_incorrect, R.string.go_login, R.string.cancel,
                new GoLoginListener(this), new CancelListener(this));
    }

    private void showRetryView() {
        // The stub is inflated once. After that the field is non-null, so the retry listener is
        // attached only once.
        if (retryStub == null) {
            retryStub = (ViewStub) findViewById(R.id.vs_retry);
            retryStub.inflate();
            findViewById(R.id.btn_fail_retry).setOnClickListener(new RetryClickListener(this));
        }
    }

    final void refreshData() {
        // loadCareers shows loading again. That is harmless because showLoading only acts when the
        // view is GONE.
        showLoading();
        loadCareers();
    }

    private void showLoading() {
        // Only GONE and VISIBLE are toggled; an INVISIBLE state is left as is.
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void setSelectedCareer(CareerItemModel careerItem) {
        selectedCareer = careerItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CareerItemModel careerItem = (CareerItemModel) parent.getItemAtPosition(position);
        String zhinengId = careerItem.getCareer();
        String zhinengType = careerItem.getCareerCategory();

        // 判断是否是登陆状态
        if (AppGlobal.getInstance().getUserAccount().isLogin()) {
            // 跳到职业详情界面
            Intent intent = new Intent(QueryCareerActivity.this, ZhiNengDetailActivity.class);
            Bundle bd = new Bundle();
            bd.putString("zhineng_id", zhinengId);
            bd.putString("zhineng_type", zhinengType);
            intent.putExtras(bd);
            startActivity(intent);
            StatTracker.onEvent(this, "profession_main_detail");
        } else {
            // 显示提示登陆的弹窗
            showLoginTip();
            // 保存当前的职业数据项
            setSelectedCareer(careerItem);
        }
    }

    private void showLoginTip() {
        // One dialog is created and reused. It is shown only if not already showing, so repeated
        // taps do not stack dialogs.
        if (loginDialog == null) {
            loginDialog = new LoadingDialog(this, "");
        }
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes both listeners added in onCreate, so neither the login state nor the
        // repository keeps calling or holding this finished activity.
        unregisterListener();
        AppGlobal.getInstance().getCareerRepository().removeListener(this);
    }

    @Override
    public void onFavoriteChanged(boolean isLoggedIn) {
        // 如果当前的页面是我的收藏，刷新列表
        if (careerCategoryIndex == 3) {
            refreshData();
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        
        // The category arrow is deselected after the back press is handled.
        categoryTextView.setSelected(false);
    }
}
