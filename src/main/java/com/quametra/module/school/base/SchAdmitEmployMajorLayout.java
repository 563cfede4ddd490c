/*
 * Shows a school's admitted majors for one batch and one year, with two dropdown pickers to switch
 * batch and year, and a locked panel when the user lacks access. bindData stores the enrollment
 * data and row adapter. If batch ids exist, initSelection builds the batch display names and each
 * batch's year list. updateMajorAdapter then passes the chosen batch and year to the adapter and
 * rebuilds the row views. One PopupWindow serves both pickers: pickerType, set when the popup
 * opens, tells the item click handler whether the clicked position is a batch or a year.
 * refreshPermission is a separate public call that inflates the locked panel only when it is first
 * needed.
 */
package com.quametra.module.school.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module_login.LoginActivity;
import com.quametra.module.pay.VipCardShopActivity;
import com.quametra.module.school.adapter.MajorAdapter;
import com.quametra.module.school.adapter.PopupListAdapter;
import com.quametra.module.select.model.SchEnrollModel$DataEntity;
import com.quametra.module.select.model.SchEnrollModel$MajorListEntity;
import com.quametra.module.select.model.SchEnrollModel$MajorScoreListEntity;
import com.quametra.module.score.AddScoreActivity;
import com.quametra.module.stat.StatKeys;
import com.quametra.module.stat.StatTracker;
import com.quametra.utils.BatchLoader;
import com.quametra.utils.BatchNameUtils;
import com.quametra.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SchAdmitEmployMajorLayout extends LinearLayout implements View.OnClickListener {
    private View rootView;
    private LinearLayout majorParentLayout;
    private TextView majorTipText;
    private MajorAdapter majorAdapter;
    private LinearLayout majorListLayout;

    /**
     * Stays null until access is first found missing; refreshPermission treats null as "locked
     * panel never inflated, nothing to hide".
     */
    private ViewStub noPermissionStub;
    /**
     * Optional outside listener, told about a shop click before the shop screen opens.
     */
    private View.OnClickListener clickListener;
    private TextView goToLoginText;
    private TextView goToShopText;

    SchEnrollModel$DataEntity enrollData;
    TextView batchText;
    TextView yearText;
    /**
     * 1 means the popup is picking a year, 2 a batch; showPopup sets it and the item click handler
     * reads it.
     */
    int pickerType = 1;
    String selectedYear;
    /**
     * Holds 1 until initSelection replaces it with the first entry of getMajorBatchIds;
     * updateMajorAdapter uses it even when there are no batch ids.
     */
    Integer selectedBatchId = 1;
    private List<String> batchNames = new ArrayList<>();
    /**
     * Position in batchNames and getMajorBatchIds; showPopup highlights it when the batch picker
     * opens.
     */
    int batchIndex;//当前选中的类别
    int yearIndex;
    /**
     * Batch id to that batch's year labels, newest first; rebuilt on each initSelection and read
     * by both picker paths.
     */
    private HashMap<Integer, List<String>> yearsByBatch = new HashMap<>();
    PopupWindow popupWindow;
    private View popupView;
    private ListView popupListView;
    private PopupListAdapter popupAdapter;

    public SchAdmitEmployMajorLayout(Context context) {
        super(context);
        initView(context);
    }

    public SchAdmitEmployMajorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_sch_admit_employ_major, this, true);
        majorParentLayout = (LinearLayout) rootView.findViewById(R.id.ll_open_major_parent);
        majorTipText = (TextView) rootView.findViewById(R.id.tv_sch_admit_major_tip);

        // Built in code rather than inflated, and given a fixed id so refreshMajorViews can tell
        // whether it is already attached to majorParentLayout.
        majorListLayout = new LinearLayout(context);
        majorListLayout.setOrientation(VERTICAL);
        majorListLayout.setId(R.id.ll_select_sch_detail_admit_fragment);

        batchText = (TextView) rootView.findViewById(R.id.tv_sch_admit_major_select_batch);
        yearText = (TextView) rootView.findViewById(R.id.tv_sch_admit_major_select_year);

        batchText.setOnClickListener(this);
        yearText.setOnClickListener(this);

        initPopupWindow();
    }

    public void setListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void refreshPermission() {
        // Access needs both permission 23 and a score on the account; if either is missing, the
        // locked panel shows.
        if (AppGlobal.getInstance().getVipManager().hasPermission(23) && AppGlobal.getInstance().getUserAccount().hasScore()) {
            //有权限
            if (noPermissionStub != null) {
                noPermissionStub.setVisibility(GONE);
            }
        } else {//无权限
            // Must run before the stub and the two link fields are used, because they stay null
            // until the stub is inflated.
            inflateNoPermissionView();
            noPermissionStub.setVisibility(VISIBLE);

            //无vip时显示购买入口，否则显示登录入口
            if (!AppGlobal.getInstance().getVipManager().hasPermission(23)) {
                rootView.findViewById(R.id.tv_safe_ratio_blur_tip3).setVisibility(VISIBLE);
                rootView.findViewById(R.id.tv_safe_ratio_blur_tip4).setVisibility(VISIBLE);

                goToShopText.setVisibility(VISIBLE);
                goToLoginText.setVisibility(GONE);
            } else {
                rootView.findViewById(R.id.tv_safe_ratio_blur_tip3).setVisibility(GONE);
                rootView.findViewById(R.id.tv_safe_ratio_blur_tip4).setVisibility(GONE);

                goToShopText.setVisibility(GONE);
                goToLoginText.setVisibility(VISIBLE);
            }
        }
    }

    private void inflateNoPermissionView() {
        // Once inflated, a ViewStub leaves the view tree, so a second lookup and inflate would
        // fail; the null check makes later calls reuse the stored views.
        if (noPermissionStub == null) {
            noPermissionStub = (ViewStub) rootView.findViewById(R.id.vs_no_permission);
            View noPermissionView = noPermissionStub.inflate();
            goToLoginText = (TextView) noPermissionView.findViewById(R.id.tv_go_to_login1);
            goToShopText = (TextView) noPermissionView.findViewById(R.id.tv_go_to_shop1);
            goToLoginText.setOnClickListener(this);
            goToShopText.setOnClickListener(this);
        }
    }

    public void bindData(SchEnrollModel$DataEntity enrollData, MajorAdapter majorAdapter) {
        this.majorAdapter = majorAdapter;
        this.enrollData = enrollData;
        // initSelection reads element 0, so it is skipped when there are no batch ids; the adapter
        // is still updated with the earlier or default selection.
        if (!enrollData.getMajorBatchIds().isEmpty()) {
            initSelection();
            refreshBatchList();
        }
        updateMajorAdapter();
    }

    //初始化选中状态
    private void initSelection(){
        // Every bind starts on the first batch and that batch's newest year.
        batchIndex = 0;
        yearIndex = 0;
        selectedBatchId = enrollData.getMajorBatchIds().get(0);

        batchNames.clear();
        String value;
        // Names that resolve empty are kept as blank entries, because the batch popup maps a
        // clicked position straight to getMajorBatchIds, so the two lists must line up.
        for (String key : BatchNameUtils.toStringList(enrollData.getMajorBatchIds())) {
            value = BatchLoader.getInstance().getBatchName(key);
            if (!StringUtils.isEmpty(value)) {
                batchNames.add(
                        value.replace(getContext().getString(R.string.add_score_rank_prefix), "")
                                .replace(getContext().getString(R.string.exp_result_second_content_category), ""));
            } else {
                batchNames.add("");
            }
        }

        //默认选择的类别
        batchText.setText(batchNames.get(0));

        yearsByBatch.clear();
        for (Integer batchKey : enrollData.getMajorBatchIds()) {
            List<SchEnrollModel$MajorListEntity> majorsInBatch= enrollData.getMajorMap().get(batchKey);
            List<String> yearsInBatch = new ArrayList<>();
            // Years come only from the first major's score list; a batch with no majors gets an
            // empty year list.
            if (majorsInBatch.size() > 0) {
                List<SchEnrollModel$MajorScoreListEntity> scores = majorsInBatch.get(0).getScoreList();
                for(SchEnrollModel$MajorScoreListEntity entity : scores){
                    yearsInBatch.add(getContext().getString(R.string.suffix_year, entity.getYear()));//取出年度
                }
            }
            //年度排序
            Collections.sort(yearsInBatch, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return compareDescending(o1, o2);
                }

                //降序
                public int compareDescending(String str1, String str2) {
                    return str2.compareTo(str1);
                }
            });

            yearsByBatch.put(batchKey, yearsInBatch);
        }

        List<String> firstYears = yearsByBatch.get(selectedBatchId);
        // An empty year list gives an empty selected year and a blank year label instead of an
        // index error.
        selectedYear = firstYears.isEmpty() ? "" : firstYears.get(0);
        yearText.setText(selectedYear);
    }

    //更新适配器
    final void updateMajorAdapter() {
        // The adapter gets the batch in BatchNameUtils' format and the year label exactly as shown
        // in the picker.
        majorAdapter.setBatch(BatchNameUtils.formatBatch(selectedBatchId));
        majorAdapter.setYear(selectedYear);
        List<SchEnrollModel$MajorListEntity> majorsInBatch =  enrollData.getMajorMap().get(selectedBatchId);
        refreshMajorViews();
    }

    //刷新专业数据
    private void refreshMajorViews() {
        // Old row views are keyed by position and passed back to getView as convertView, so the
        // adapter can reuse them after removeAllViews.
        HashMap<Integer, View> needMap = new HashMap<>();

        for (int i = 0; i < majorListLayout.getChildCount(); i++) {
            View mView = majorListLayout.getChildAt(i);//取得子View
            needMap.put(i, mView);
        }
        majorListLayout.removeAllViews();
        majorAdapter.reset();
        for (int position = 0; position < majorAdapter.getCount(); position++) {
            View item = majorAdapter.getView(position, needMap.get(position), majorListLayout);
            // A null row is skipped and does not count toward the single row allowed without
            // permission.
            if (item != null) {
                majorListLayout.addView(item);
                // Without permission 23 the loop stops after the first added row, so only one
                // major shows.
                if (!AppGlobal.getInstance().getVipManager().hasPermission(23)) {
                    break;//展示第一项
                }
            }
        }

        // The pickers and tip text are only made visible here when batch ids exist; otherwise they
        // keep their layout state.
        if(!enrollData.getMajorBatchIds().isEmpty()){
            yearText.setVisibility(VISIBLE);
            batchText.setVisibility(VISIBLE);
            majorTipText.setText(R.string.sch_admit_bottom_tip1);
        }

        // A view that already has a parent cannot be added again, so the list is inserted at the
        // top only if the id lookup does not find it already attached.
        if (majorParentLayout.findViewById(R.id.ll_select_sch_detail_admit_fragment)== null) {//防止多次调用
            majorParentLayout.addView(majorListLayout, 0);
        }
    }

    private void initPopupWindow() {
        // Inflated with no parent because the view lives inside the PopupWindow, not in this
        // layout.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_popupwindow_career, null);
        popupListView = (ListView) popupView.findViewById(R.id.listview_career);
        popupListView.setBackgroundResource(R.drawable.shape_select_titltbar_border_bg);

        popupAdapter = new PopupListAdapter(getContext(), new ArrayList<String>());
        popupListView.setAdapter(popupAdapter);

        popupWindow = new PopupWindow(popupView,
                getContext().getResources().getDimensionPixelOffset(R.dimen.sch_admit_score_switcher_w),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A batch pick reads the id at the same position in getMajorBatchIds, which is why
                // batchNames keeps one entry per id. The year is reset to the new batch's newest
                // label, or to empty if it has none.
                if (pickerType == 2) {
                    batchIndex = position;
                    batchText.setText((String) parent.getItemAtPosition(position));
                    selectedBatchId = enrollData.getMajorBatchIds().get(position);
                    yearIndex = 0;
                    List<String> batchYears = yearsByBatch.get(selectedBatchId);
                    selectedYear = batchYears.isEmpty() ? "" : batchYears.get(0);
                    yearText.setText(selectedYear);
                } else if (pickerType == 1) {
                    // A year pick stores the clicked label itself as selectedYear, in the same
                    // form initSelection produced.
                    yearIndex = position;
                    yearText.setText((String) parent.getItemAtPosition(position));
                    selectedYear = (String) parent.getItemAtPosition(position);
                }

                // Both branches rebuild the rows with the new selection before the popup closes.
                updateMajorAdapter();
                popupWindow.dismiss();
            }
        });
    }

    //刷新批次
    private void refreshBatchList() {
        // Loads batch names into the shared adapter; showPopup reloads the right list each time
        // the popup opens anyway.
        popupAdapter.setData(batchNames);
        //默认选中第一个
        if (batchNames != null && !batchNames.isEmpty()) {
            batchText.setText((String) popupAdapter.getItem(0));
        }
    }

    private void showPopup(View titleView, int type) {
        pickerType = type;
        // One adapter serves both pickers, so its data and highlighted row are swapped on every
        // open, using the stored indexes.
        if (type == 2) {
            popupAdapter.setData(batchNames);
            popupAdapter.setSelectedPosition(batchIndex);
        } else if (type == 1) {
            popupAdapter.setData(yearsByBatch.get(selectedBatchId));
            popupAdapter.setSelectedPosition(yearIndex);
        }

        // If the popup is already open, only its list contents change; it is not shown a second
        // time.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(titleView, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_to_shop1:
                // The outside listener runs first, then the shop opens with a stat key built from
                // a fixed event name.
                if(clickListener != null) clickListener.onClick(goToShopText);
                openVipShop(StatKeys.buildKey("sch_detail_tab_enroll_major_score_vip_shop"));
                break;
            case R.id.tv_go_to_login1:
                openLogin();
                break;
            case R.id.tv_sch_admit_major_select_year:
                showPopup(yearText, 1);
                break;
            case R.id.tv_sch_admit_major_select_batch:
                showPopup(batchText, 2);
                break;
            default:
                break;
        }
    }

    private void openLogin() {
        if (getContext() != null) {
            // A logged-out user goes to login. A logged-in user goes to score entry with
            // add_score_type 0, since the login link only shows when a score is missing.
            if (!AppGlobal.getInstance().getUserAccount().isLogin()) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                getContext().startActivity(intent);
            } else {
                //从无权限页面进入
                Intent intent = new Intent(getContext(), AddScoreActivity.class);
                intent.putExtra("add_score_type", 0);
                getContext().startActivity(intent);
            }
        }
    }

    private void openVipShop(String from) {
        if (getContext() != null) {
            // The same source string goes into the intent extra and is also logged as the stat
            // event.
            Intent intent = new Intent(getContext(), VipCardShopActivity.class);
            intent.putExtra("intent_from", from);
            getContext().startActivity(intent);
            StatTracker.onEvent(getContext(), from);
        }
    }
}
