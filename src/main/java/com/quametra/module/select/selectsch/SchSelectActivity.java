/*
 * Entry screen for choosing schools. Buttons and three option grids (batch, location, category)
 * either launch SelectSchActivity with filter extras or open the search or ranking screens.
 * Filters are built as parallel key and value lists and packed into a Bundle under the "bundle"
 * extra, which is left out when there are no keys. Batch options come from BatchLoader for the
 * account's province. Each grid's height is set from its option count in rows of four, and most
 * launches also log a StatTracker event.
 */
package com.quametra.module.select.selectsch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.account.UserAccount;
import com.quametra.module.home_v4.rankinglist.SchRankActivity;
import com.quametra.module.school.base.SelectSchActivity;
import com.quametra.module.search.SearchActivity;
import com.quametra.module.stat.StatTracker;
import com.quametra.utils.BatchInfo;
import com.quametra.utils.BatchLoader;

import java.util.ArrayList;
import java.util.List;

public class SchSelectActivity extends BaseActivity implements View.OnClickListener {
    View backView;

    EditText searchEdit;
    RelativeLayout allSchLayout;
    RelativeLayout ownProvinceLayout;

    LinearLayout chongLayout;
    LinearLayout wenLayout;
    LinearLayout baoLayout;

    TextView tv985;
    TextView tv211;
    TextView tvRank;

    GridView categoryGrid;
    com.quametra.module.select.OptionAdapter categoryAdapter;

    GridView locationGrid;
    com.quametra.module.select.OptionAdapter locationAdapter;

    GridView batchGrid;
    com.quametra.module.select.OptionAdapter batchAdapter;

    /**
     * BatchInfo list for the user's province, set by loadBatchNames and later used to size the
     * batch grid's columns.
     */
    List batchNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sch_select);

        // initViews must come first, because setupGrids dereferences every view it found.
        initViews();
        setupGrids();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        backView = findViewById(R.id.iv_back);

        searchEdit = (EditText) findViewById(R.id.et_sch_select);
        allSchLayout = (RelativeLayout) findViewById(R.id.rl_sch_select_all);
        ownProvinceLayout = (RelativeLayout) findViewById(R.id.rl_sch_select_own_province);

        chongLayout = (LinearLayout) findViewById(R.id.ll_sch_select_chong);
        wenLayout = (LinearLayout) findViewById(R.id.ll_sch_select_wen);
        baoLayout = (LinearLayout) findViewById(R.id.ll_sch_select_bao);

        tv985 = (TextView) findViewById(R.id.tv_sch_select_985);
        tv211 = (TextView) findViewById(R.id.tv_sch_select_211);
        tvRank = (TextView) findViewById(R.id.tv_sch_select_rank);

        batchGrid = (GridView) findViewById(R.id.gv_sch_select_batch);
        locationGrid = (GridView) findViewById(R.id.gv_sch_select_location);
        categoryGrid = (GridView) findViewById(R.id.gv_sch_select_category);
    }

    /**
     * 读取当前地区对应的批次名称
     */
    private String[] loadBatchNames() {
        // Stores the full BatchInfo list in the field; the local list below has the same name and
        // shadows it, so this.batchNames is needed to reach the field.
        batchNames = BatchLoader.getInstance().init(this).getBatches(AppGlobal.getInstance().getUserAccount().getProvinceId());

        ArrayList batchNames = new ArrayList();
        for (int index = 0; index < this.batchNames.size(); index++) {
            batchNames.add(((BatchInfo) this.batchNames.get(index)).getName());
        }

        // Converted to a String array for OptionAdapter; an empty batch list gives an empty array.
        String[] result = new String[batchNames.size()];
        batchNames.toArray(result);
        return result;
    }

    /**
     * 设置网格
     */
    private void setupGrids() {
        backView.setOnClickListener(this);
        searchEdit.setHintTextColor(getResources().getColor(R.color.sub_title_color));
        searchEdit.setOnClickListener(this);
        allSchLayout.setOnClickListener(this);
        ownProvinceLayout.setOnClickListener(this);
        chongLayout.setOnClickListener(this);
        wenLayout.setOnClickListener(this);
        baoLayout.setOnClickListener(this);
        tv985.setOnClickListener(this);
        tv211.setOnClickListener(this);
        tvRank.setOnClickListener(this);

        locationAdapter = new com.quametra.module.select.OptionAdapter(this, getResources().getStringArray(R.array.all_province));
        categoryAdapter = new com.quametra.module.select.OptionAdapter(this, getResources().getStringArray(R.array.sch_type));
        // loadBatchNames has to run before the column check below, which reads the field it sets.
        batchAdapter = new com.quametra.module.select.OptionAdapter(this, loadBatchNames());

        // With fewer than four batches the grid gets one column per batch, e.g. 3 batches give 3
        // columns; otherwise numColumns is left as it is.
        if (batchNames.size() < 4) {
            batchGrid.setNumColumns(batchNames.size());
        }

        batchGrid.setAdapter(batchAdapter);
        locationGrid.setAdapter(locationAdapter);
        categoryGrid.setAdapter(categoryAdapter);
        // Heights are computed only after all three adapters exist, since each height comes from
        // an adapter's count.
        adjustGridHeights();

        // The second argument tells FilterClickListener which grid was tapped: 0 for batch, 1 for
        // location, 2 for category.
        batchGrid.setOnItemClickListener(new com.quametra.module.select.selectsch.FilterClickListener(this, 0));
        locationGrid.setOnItemClickListener(new com.quametra.module.select.selectsch.FilterClickListener(this, 1));
        categoryGrid.setOnItemClickListener(new com.quametra.module.select.selectsch.FilterClickListener(this, 2));
    }

    /**
     * 打开搜索界面
     */
    private void openSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * 开始选择院校并传递过滤条件
     */
    private void startSelectByFilter(String key, String value) {
        List keys = new ArrayList();
        List values = new ArrayList();

        // An empty key, as sent by the all-schools button, adds nothing, so SelectSchActivity
        // starts with no filters.
        if (!TextUtils.isEmpty(key)) {
            keys.add(key);
            values.add(value);
        }

        startSelectWithFilters(keys, values);
    }

    /**
     * 开始选择院校
     */
    private void startSelectWithFilters(List filterKeys, List filterValues) {
        Intent intent = new Intent(this, SelectSchActivity.class);

        // Without keys no "bundle" extra is added at all, rather than an empty one.
        if (filterKeys.size() != 0) {
            Bundle bundle = new Bundle();
            for (int index = 0; index < filterKeys.size(); index++) {
                // Keys and values are parallel lists: the value at each index belongs to the key
                // at the same index, so both lists must have the same length.
                bundle.putString((String) filterKeys.get(index), (String) filterValues.get(index));
            }

            intent.putExtra("bundle", bundle);
        }

        startActivity(intent);
    }

    /**
     * 打开排行榜
     */
    private void openRank() {
        Intent intent = new Intent(this, SchRankActivity.class);
        startActivity(intent);
    }

    /**
     * 打开本地院校
     */
    private void openOwnProvince() {
        UserAccount userAccount = AppGlobal.getInstance().getUserAccount();
        List keys = new ArrayList();
        List values = new ArrayList();

        // Recommended schools combine three filters: the account's location as the province, its
        // batch, and the "bao" touch level.
        keys.add("province_filter");
        values.add(userAccount.getLocation());
        keys.add("batch_filter");
        values.add(userAccount.getBatch());
        keys.add("touch_level");
        values.add("bao");

        startSelectWithFilters(keys, values);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back :
                finish();
                break;
            case R.id.et_sch_select :
                openSearch();
                break;
            case R.id.rl_sch_select_all :
                startSelectByFilter("", "");
                // The stat event is logged after the next screen is started, and each button has
                // its own event name.
                StatTracker.onEvent(this, "sch_query_all_sch");
                break;
            case R.id.rl_sch_select_own_province :
                openOwnProvince();
                StatTracker.onEvent(this, "sch_query_advice_sch");
                break;
            case R.id.ll_sch_select_chong :
                startSelectByFilter("touch_level", "chong");
                StatTracker.onEvent(this, "sch_query_chong");
                break;
            case R.id.ll_sch_select_wen :
                startSelectByFilter("touch_level", "wen");
                StatTracker.onEvent(this, "sch_query_wen");
                break;
            case R.id.ll_sch_select_bao :
                startSelectByFilter("touch_level", "bao");
                StatTracker.onEvent(this, "sch_query_bao");
                break;
            case R.id.tv_sch_select_985 :
                startSelectByFilter("sch_level_filter", "985");
                StatTracker.onEvent(this, "sch_query_985");
                break;
            case R.id.tv_sch_select_211 :
                startSelectByFilter("sch_level_filter", "211");
                StatTracker.onEvent(this, "sch_query_211");
                break;
            case R.id.tv_sch_select_rank :
                openRank();
                StatTracker.onEvent(this, "sch_query_sch_rank");
                break;
        }
    }

    /**
     * 设置调整每个 gridview 对应的高度
     */
    private void adjustGridHeights() {
        // Rows are the ceiling of count over four: 34 options give 8 full rows plus a remainder of
        // 2, so 9 rows.
        int rownum = categoryAdapter.getCount() / 4;
        if (categoryAdapter.getCount() % 4 != 0) {
            rownum++;
        }
        LinearLayout.LayoutParams categoryParams = (LinearLayout.LayoutParams) categoryGrid.getLayoutParams();
        // Each row is given the margin_35 dimension in pixels, so the height grows in whole-row
        // steps.
        categoryParams.height = rownum * getResources().getDimensionPixelSize(R.dimen.margin_35);
        categoryGrid.setLayoutParams(categoryParams);

        int locationrownum = locationAdapter.getCount() / 4;
        if (locationAdapter.getCount() % 4 != 0) {
            locationrownum++;
        }
        LinearLayout.LayoutParams locationParams = (LinearLayout.LayoutParams) locationGrid.getLayoutParams();
        locationParams.height = locationrownum * getResources().getDimensionPixelSize(R.dimen.margin_35);
        locationGrid.setLayoutParams(locationParams);

        // The batch grid is also divided by four, even when it was set to fewer columns: 3 batches
        // in 3 columns give 1 row.
        int batchrownum = batchAdapter.getCount() / 4;
        if (batchAdapter.getCount() % 4 != 0) {
            batchrownum++;
        }
        LinearLayout.LayoutParams batchParams = (LinearLayout.LayoutParams) batchGrid.getLayoutParams();
        batchParams.height = batchrownum * getResources().getDimensionPixelSize(R.dimen.margin_35);
        batchGrid.setLayoutParams(batchParams);
    }
}
