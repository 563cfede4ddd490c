/*
 * Builds a nearly full-height filter popup for searching schools, where the user picks a saved
 * score, a batch, regions, school levels and types, plus four ratio ranges on seek bars. The
 * constructor loads the option data, inflates and finds the views, then registers this object as
 * the listener for clicks, batch selection and range changes. Range changes pass through
 * updateRange into float pairs and percentage labels, while chips keep their choice in their own
 * selected state. On confirm, submit reads all of that into a string map, counts the active
 * filters, hands both to the SearchListener and closes the popup.
 */
package com.quametra.module.filter.filtersch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quametra.R;
import com.quametra.preload.DataPreloader;
import com.quametra.utils.BatchInfo;
import com.quametra.utils.BatchLoader;
import com.quametra.db.dao.ScoreDao;
import com.quametra.global.AppGlobal;
import com.quametra.module.account.UserAccount;
import com.quametra.module_login.LoginActivity;
import com.quametra.module.filter.BatchAdapter;
import com.quametra.module.filter.BatchSelectListener;
import com.quametra.module.filter.ScoreAdapter;
import com.quametra.module.filter.SearchListener;
import com.quametra.module.filter.StringArrayAdapter;
import com.quametra.module.home_new.InputScoreActivity;
import com.quametra.module.home_new.model.ScoreModel;
import com.quametra.module.location.RegionHelper;
import com.quametra.widgets.RangeSeekBar;
import com.quametra.widgets.RangeChangeListener;
import com.pelnenex.lib.util.SpanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterSchPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener, BatchSelectListener, RangeChangeListener {

    private Context context;

    private GridView scoreGrid;
    private ScoreAdapter scoreAdapter;

    private GridView batchGrid;
    private BatchAdapter batchAdapter;
    /**
     * Batch entries from BatchLoader, and their names in the same order. Positions in batchNames,
     * and so in the batch grid, index straight into batchList, which lets submit fetch the code
     * for the selected name.
     */
    private List batchList;
    private ArrayList batchNames;

    private GridView hotCityGrid;
    private StringArrayAdapter hotCityAdapter;
    private String[] hotCities;

    private GridView typeGrid;
    private String[] schoolTypes;
    private StringArrayAdapter typeAdapter;

    private LinearLayout admissionLayout;
    private TextView admissionText;
    private RangeSeekBar admissionSeekBar;

    private TextView currentCity;
    private TextView currentProvince;
    private TextView nearProvince;
    private TextView tag985;
    private TextView tag211;
    private TextView tagNormal;

    private LinearLayout duyanLayout;
    private RangeSeekBar duyanSeekBar;
    private TextView duyanText;

    private LinearLayout femaleLayout;
    private RangeSeekBar femaleSeekBar;
    private TextView femaleText;

    private LinearLayout abroadLayout;
    private RangeSeekBar abroadSeekBar;
    private TextView abroadText;

    private TextView enterButton;
    private TextView removeButton;

    /**
     * Current selected min and max of the admission seek bar, written by updateRange and sent as
     * touch_ratio.
     */
    private float[] admissionRange = new float[2];
    private List extraList = new ArrayList();

    /**
     * Min and max of the other three seek bars. initData sets their default bounds, and submit
     * compares the current values against those same bounds to decide whether a range counts as a
     * filter.
     */
    private float[] duyanRange = new float[2];
    private float[] femaleRange = new float[2];
    private float[] abroadRange = new float[2];

    private SearchListener searchListener;
    /**
     * Number of active filters, rebuilt from zero on each submit and passed to the listener.
     */
    private int filterCount;

    private View scorePanel;
    private View duyanChuguoPanel;

    private TextView seeAllCity;
    private View allProvinceLayout;

    private GridView allProvinceGrid;
    /**
     * Created only the first time the province list is expanded, so it stays null until then and
     * both reset and submit check for that.
     */
    private StringArrayAdapter allProvAdapter;

    private Button addScoreButton;

    /**
     * Called by each of the four seek bars. The values arrive as Object and are cast to Float, so
     * the bars must be built with float bounds, as initView does.
     */
    @Override
    public void onRangeChanged(RangeSeekBar bar, Object min, Object max) {
        Float minValue = (Float) min;
        Float maxValue = (Float) max;
        updateRange(bar, minValue, maxValue);
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Order matters: initView reads hotCities, schoolTypes, batchNames and the range arrays that
     * initData fills, and bindListeners needs the views that initView finds.
     */
    public FilterSchPopupWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initData();
        initView(context);
        bindListeners();
    }

    /**
     * Registers this one object for every control; onClick then tells the sources apart by view
     * id, and updateRange by bar.
     */
    private void bindListeners() {
        enterButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        admissionSeekBar.setOnRangeSeekBarChangeListener(this);
        tag211.setOnClickListener(this);
        tag985.setOnClickListener(this);
        tagNormal.setOnClickListener(this);
        duyanSeekBar.setOnRangeSeekBarChangeListener(this);
        femaleSeekBar.setOnRangeSeekBarChangeListener(this);
        abroadSeekBar.setOnRangeSeekBarChangeListener(this);
        scoreGrid.setOnItemClickListener(this);
        batchAdapter.setOnBatchSelectListener(this);
        currentCity.setOnClickListener(this);
        currentProvince.setOnClickListener(this);
        nearProvince.setOnClickListener(this);
        seeAllCity.setOnClickListener(this);
        addScoreButton.setOnClickListener(this);
    }

    private void initView(Context context) {
        // Popup height is the screen height minus 80dp; for example, 1920px at density 3 gives
        // 1920 - 240 = 1680px.
        float height = context.getResources().getDisplayMetrics().heightPixels - 80 * context.getResources().getDisplayMetrics().density;

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_filter_sch_popupwindow, null);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight((int) (height));
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0xffffff);
        this.setBackgroundDrawable(dw);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);

        scoreGrid = (GridView) contentView.findViewById(R.id.gv_fp_score);
        scoreAdapter = new ScoreAdapter(context);
        scoreGrid.setAdapter(scoreAdapter);

        hotCityGrid = (GridView) contentView.findViewById(R.id.gv_filter_sch_popwindow_hot_city);
        hotCityAdapter = new StringArrayAdapter(context, hotCities);
        hotCityGrid.setAdapter(hotCityAdapter);

        typeGrid = (GridView) contentView.findViewById(R.id.gv_filter_sch_popwindow_type);
        typeAdapter = new StringArrayAdapter(context, schoolTypes);
        typeGrid.setAdapter(typeAdapter);

        batchGrid = (GridView) contentView.findViewById(R.id.gv_fp_pici);
        batchAdapter = new BatchAdapter(this.context, batchNames);
        batchGrid.setAdapter(batchAdapter);

        admissionLayout = (LinearLayout) contentView.findViewById(R.id.irsb_luqugailv);
        admissionText = (TextView) contentView.findViewById(R.id.tv_fp_luqugailv);
        // The admission bar spans 0 to admissionRange[1] (1f) and has its selected minimum moved
        // to 0.5, which matches the default range that submit sends.
        admissionSeekBar = new RangeSeekBar(0f, admissionRange[1], context);

        admissionLayout.addView(admissionSeekBar);
        admissionSeekBar.setSelectedMinValue(0.5f);

        // Without a saved score the admission range cannot be used
        if (ScoreDao.getScores(context) == null || ScoreDao.getScores(context).size() <= 0) {
            admissionSeekBar.setEnabled(false);
        }

        currentCity = (TextView) contentView.findViewById(R.id.tv_current_city);
        currentProvince = (TextView) contentView.findViewById(R.id.tv_current_prov);
        nearProvince = (TextView) contentView.findViewById(R.id.tv_near_prov);

        tag985 = (TextView) contentView.findViewById(R.id.tv_fp_985);
        tag211 = (TextView) contentView.findViewById(R.id.tv_fp_211);
        tagNormal = (TextView) contentView.findViewById(R.id.tv_fp_normal);

        duyanLayout = (LinearLayout) contentView.findViewById(R.id.irsb_fp_duyuan);
        duyanSeekBar = new RangeSeekBar(duyanRange[0], duyanRange[1], context);
        duyanLayout.addView(duyanSeekBar);
        duyanText = (TextView) contentView.findViewById(R.id.tv_fp_duyan);

        femaleLayout = (LinearLayout) contentView.findViewById(R.id.irsb_fp_female);
        femaleSeekBar = new RangeSeekBar(femaleRange[0], femaleRange[1], context);
        femaleLayout.addView(femaleSeekBar);
        femaleText = (TextView) contentView.findViewById(R.id.tv_fp_female);

        abroadLayout = (LinearLayout) contentView.findViewById(R.id.irsb_chuguo);
        abroadSeekBar = new RangeSeekBar(abroadRange[0], abroadRange[1], context);
        abroadLayout.addView(abroadSeekBar);
        abroadText = (TextView) contentView.findViewById(R.id.tv_fp_chuguo);

        enterButton = (TextView) contentView.findViewById(R.id.tv_fp_enter);
        removeButton = (TextView) contentView.findViewById(R.id.tv_fp_remove);

        scorePanel = contentView.findViewById(R.id.ll_fp_pc);
        duyanChuguoPanel = contentView.findViewById(R.id.ll_duyan_chuguo);

        seeAllCity = (TextView)contentView.findViewById(R.id.tv_fp_see_all_city);
        addScoreButton = (Button) contentView.findViewById(R.id.btn_fp_add_score);
        allProvinceLayout = contentView.findViewById(R.id.ll_fp_all_prov);
        allProvinceGrid = (GridView)contentView.findViewById(R.id.gv_fp_all_prov);
    }

    /**
     * Fills the option arrays, the default bounds of each ratio range and the batch list. The
     * range bounds here are the same literals that reset and submit use, so changing one means
     * changing all three places.
     */
    private void initData() {
        hotCities = DataPreloader.preloadHotProvinces(context);
        schoolTypes = DataPreloader.preloadSchoolTypes(context);
        DataPreloader.preloadAllProvinces(context);
        DataPreloader.preloadBaseData(context);

        duyanRange[0] = 0;
        duyanRange[1] = 0.7483f;

        femaleRange[0] = 0;
        femaleRange[1] = 1f;

        abroadRange[0] = 0;
        abroadRange[1] = 0.2945f;

        admissionRange[0] = 0.5f;
        admissionRange[1] = 1f;


        // Batches are fetched for the province key. A null result leaves batchNames empty, so the
        // batch grid shows no entries.
        batchList = BatchLoader.getInstance().init(context).getBatches(RegionHelper.KEY_PROVINCE_ID);
        batchNames = new ArrayList();
        if (batchList != null) {
            for (Object obj : batchList) {
                BatchInfo item = (BatchInfo) obj;
                batchNames.add(item.getName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Chip-like views only flip their selected state here; submit reads those states later, so
        // nothing is sent until confirm.
        switch (v.getId()) {

            case R.id.tv_fp_enter:
                submit();
                break;
            case R.id.tv_fp_remove:
                reset();
                break;

            case R.id.btn_fp_add_score:
                addScore();
                break;

            case R.id.tv_current_city:
                currentCity.setSelected(!currentCity.isSelected());
                break;

            case R.id.tv_current_prov:
                currentProvince.setSelected(!currentProvince.isSelected());
                break;

            case R.id.tv_near_prov:
                nearProvince.setSelected(!nearProvince.isSelected());
                break;
            case R.id.tv_fp_see_all_city:
                toggleAllProvinces();
                break;

            case R.id.tv_fp_985:
                tag985.setSelected(!tag985.isSelected());
                break;

            case R.id.tv_fp_211:
                tag211.setSelected(!tag211.isSelected());
                break;

            case R.id.tv_fp_normal:
                tagNormal.setSelected(!tagNormal.isSelected());
                break;
        }

    }

    private void reset() {
        // Puts every control back to the defaults set in initData(). The ranges and labels are
        // written through updateRange because setting a value may not fire onRangeChanged.
        scoreAdapter.clearSelectedScore();

        admissionSeekBar.setSelectedMinValue(0.5f);
        admissionSeekBar.setSelectedMaxValue(1f);

        if (currentCity.isSelected()) {
            currentCity.setSelected(false);
        }

        if (currentProvince.isSelected()) {
            currentProvince.setSelected(false);
        }

        if (nearProvince.isSelected()) {
            nearProvince.setSelected(false);
        }

        hotCityAdapter.clearSelection();

        // The province adapter exists only after the full province list has been expanded once.
        if (allProvAdapter != null) {
            allProvAdapter.clearSelection();
        }

        batchAdapter.resetSelection();

        tag985.setSelected(false);
        tag211.setSelected(false);
        tagNormal.setSelected(false);

        typeAdapter.clearSelection();

        duyanSeekBar.setSelectedMinValue(0f);
        duyanSeekBar.setSelectedMaxValue(0.7483f);

        femaleSeekBar.setSelectedMinValue(0f);
        femaleSeekBar.setSelectedMaxValue(1f);

        abroadSeekBar.setSelectedMinValue(0f);
        abroadSeekBar.setSelectedMaxValue(0.2945f);

        updateRange(admissionSeekBar, 0.5f, 1f);
        updateRange(duyanSeekBar, 0f, 0.7483f);
        updateRange(femaleSeekBar, 0f, 1f);
        updateRange(abroadSeekBar, 0f, 0.2945f);
    }

    /**
     * Reads the selected state before flipping it. On the first tap the list is hidden, so it is
     * shown and its adapter is built once from the province name array; the state then becomes
     * selected and the label switches to the hide text. A second tap hides the list and restores
     * the view-city label.
     */
    private void toggleAllProvinces() {
        if (!seeAllCity.isSelected()) {
            allProvinceLayout.setVisibility(View.VISIBLE);
            allProvinceGrid.setVisibility(View.VISIBLE);
            if (allProvAdapter == null) {
                allProvAdapter = new StringArrayAdapter(context, context.getResources().getStringArray(R.array.module_province_names));
                allProvinceGrid.setAdapter(allProvAdapter);
            }
        } else {
            allProvinceLayout.setVisibility(View.GONE);
            allProvinceGrid.setVisibility(View.GONE);
        }

        seeAllCity.setSelected(!seeAllCity.isSelected());
        seeAllCity.setText(!seeAllCity.isSelected() ? R.string.filter_popwindow_view_city : R.string.filter_popwindow_hide_prov);
    }

    /**
     * Builds the request map from the current controls. For example, a selected score, one hot
     * city and the 985 tag, with every range at its default, give a count of 4: the score adds two
     * (score and touch_ratio), the region adds one and the level adds one.
     */
    private void submit() {
        filterCount = 0;

        Map map = new HashMap();
        ScoreModel scoreModel = scoreAdapter.getSelectedScore();
        if (scoreModel != null) {
            filterCount++;
        }

        // Without a selected score, grade_rank and grade_cnt fall back to "0" and touch_ratio is
        // not added at all.
        map.put("score", scoreModel == null ? "" : "" + scoreModel.getScore());
        map.put("grade_rank", scoreModel == null ? "0" : "" + scoreModel.getRankGrade());
        map.put("grade_cnt", scoreModel == null ? "0" : "" + scoreModel.getGradeCnt());
        if (scoreModel != null) {
            filterCount++;
            map.put("touch_ratio", admissionRange[0] + "," + admissionRange[1]);
        }

        // Region names from the hot-city grid, the expanded province grid and the current city or
        // province are joined into a single region value.
        List list = hotCityAdapter.getSelectedItems();

        if (allProvAdapter != null) {
            list.addAll(allProvAdapter.getSelectedItems());
        }

        if (currentCity.isSelected()) {
            list.add(RegionHelper.getInstance().getName(RegionHelper.KEY_CITY));
        }

        if (currentProvince.isSelected()) {
            list.add(RegionHelper.getInstance().getName(RegionHelper.KEY_PROVINCE));
        }

        // The nearby-province chip only adds area=region; it neither adds a name to the list nor
        // raises the count.
        if (nearProvince.isSelected()) {
            map.put("area", "region");
        }

        String region = SpanUtils.join(list);
        if (!TextUtils.isEmpty(region)) {
            filterCount ++;
        }
        map.put("region", region);

        // -1 means no batch was chosen. Otherwise the position indexes batchList, and the batch's
        // code, not its displayed name, is sent.
        int batchIndex = batchAdapter.getSelectedPosition();
        String batchName = "";
        if (batchIndex != -1) {
            BatchInfo items = (BatchInfo) batchList.get(batchIndex);
            batchName = items.getCode();
            filterCount++;
        }
        map.put("batch", batchName == null ? "" : batchName);

        // Levels are sent as the displayed chip texts joined together, so renaming a chip label
        // changes the request value.
        String level =  SpanUtils.join(getSelectedLevels());
        if (!TextUtils.isEmpty(level)) {
            filterCount++;
        }
        map.put("sch_level", level);

        String types = SpanUtils.join(typeAdapter.getSelectedValues());
        if (!TextUtils.isEmpty(types)) {
            filterCount++;
        }
        map.put("sch_type", types);

        // Ratio ranges are always sent. A range counts when either end differs from the
        // initData() bounds.
        map.put("graduate_ratio", duyanRange[0] + "," + duyanRange[1]);
        if (duyanRange[0] != 0f || duyanRange[1] != 0.7483f) {
            filterCount++;
        }

        // A female range moved to 0.2–1 is sent as "0.2,1.0" and counts once, because its minimum
        // is no longer 0.
        map.put("girl_ratio", femaleRange[0] + "," + femaleRange[1]);
        if (femaleRange[0] != 0f || femaleRange[1] != 1f) {
            filterCount++;
        }

        map.put("abord_ratio", abroadRange[0] + "," + abroadRange[1]);
        if (abroadRange[0] != 0f || abroadRange[1] != 0.2945f) {
            filterCount++;
        }

        // Results are always sorted by touch_ratio, even when no score was chosen.
        map.put("sortby", "touch_ratio");

        // Both ratios come from the global app config rather than from any control in the popup.
        map.put("vip_bk_ratio", String.valueOf(AppGlobal.getInstance().getConfig().getVipBkRatio()));
        map.put("bk_ratio", String.valueOf(AppGlobal.getInstance().getConfig().getBkRatio()));

        // With no listener set the filters are dropped, but the popup still closes.
        if (searchListener != null) {
            searchListener.onSearch(filterCount, map);
        }

        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Collects the chosen level texts, trimmed, in a fixed order: 985, then 211, then normal.
     */
    private List getSelectedLevels() {
        List list = new ArrayList();
        if (tag985.isSelected()) {
            list.add(tag985.getText().toString().trim());
        }
        if (tag211.isSelected()) {
            list.add(tag211.getText().toString().trim());
        }

        if (tagNormal.isSelected()) {
            list.add(tagNormal.getText().toString().trim());
        }

        return list;
    }

    /**
     * Compares the bar with equals against the four bar fields and stores its values in the
     * matching array; any other bar changes nothing. The label is a truncated percentage: min 0.5
     * and max 0.7483 show as ":50%-74%".
     */
    public void updateRange(RangeSeekBar bar, Float minValue, Float maxValue) {
        if (bar.equals(admissionSeekBar)) {
            admissionRange[0] = minValue;
            admissionRange[1] = maxValue;
            admissionText.setText(":" + (int) (minValue * 100) + "%-" + (int) (maxValue * 100) + "%");
        } else if (bar.equals(duyanSeekBar)) {
            duyanRange[0] = minValue;
            duyanRange[1] = maxValue;
            duyanText.setText(":" + (int) (minValue * 100) + "%-" + (int) (maxValue * 100) + "%");
        } else if (bar.equals(femaleSeekBar)) {
            femaleRange[0] = minValue;
            femaleRange[1] = maxValue;
            femaleText.setText(":" + (int) (minValue * 100) + "%-" + (int) (maxValue * 100) + "%");
        } else if (bar.equals(abroadSeekBar)) {
            abroadRange[0] = minValue;
            abroadRange[1] = maxValue;
            abroadText.setText(":" + (int) (minValue * 100) + "%-" + (int) (maxValue * 100) + "%");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * position indexes batchNames, so it must come from the batch grid built on that same list. A
     * batch whose name starts with the prefix tested here hides the score panel and the panel
     * holding the duyan and abroad bars. submit still sends those ranges whether or not they are
     * visible.
     */
    @Override
    public void onBatchSelected(int position) {
        String batch = (String) batchNames.get(position);
        if (!TextUtils.isEmpty(batch) && batch.startsWith("专科")) {
            scorePanel.setVisibility(View.GONE);
            duyanChuguoPanel.setVisibility(View.GONE);
        } else {
            scorePanel.setVisibility(View.VISIBLE);
            duyanChuguoPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The popup's context must be an Activity, because the result of score entry is delivered to
     * that activity through startActivityForResult with request code 48.
     */
    private void addScore() {
        Activity activity = (Activity) context;

        List scoreModels = ScoreDao.getScores(context);

        // With no saved scores, score entry opens directly. Otherwise it needs a login, and the
        // first saved score's grade count is passed as grade_nums.
        if (scoreModels.isEmpty()) {
            Intent intent = new Intent(context, InputScoreActivity.class);
            intent.putExtra("add_score", "add_score");
            activity.startActivityForResult(intent , 48);
        } else {
            UserAccount manager = AppGlobal.getInstance().getUserAccount();
            if (manager.isLogin()) {
                Intent intent = new Intent(context, InputScoreActivity.class);
                intent.putExtra("add_score", "add_score");
                intent.putExtra("grade_nums", ((ScoreModel)scoreModels.get(0)).getGradeCnt());
                activity.startActivityForResult(intent, 48);
            } else {
                // Login is started without requesting a result, so this popup gets no callback
                // when the login screen finishes.
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                context.startActivity(intent);
            }
        }
    }
}
