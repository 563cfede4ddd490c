/*
 * Lets the user type a query and shows matching schools or majors page by page, then turns a
 * tapped item into a result for the screen that opened it. onCreate picks school or major mode
 * from the "type" extra, reads the filter extras and wires the list: a hidden footer, an adapter
 * that reads from the shared global SearchLoader, a scroll listener and a text watcher. doSearch
 * sends the trimmed query with the current offset to that loader, with this activity as the
 * callback. onSearchResult and onSearchResult's partner onSearchEnd then update offset,
 * endReached, the footer and the loading flag.
 */
package com.quametra.module.home_v3.volunteer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.home_v3.application.ApplicationRepository;
import com.quametra.module.home_v3.models.ApplicationModel;
import com.quametra.module.school.base.SchoolDetailActivity;
import com.quametra.module.search.MajorModel;
import com.quametra.module.search.SearchCallback;
import com.quametra.module.search.SearchLoader;
import com.quametra.module.search.v2.SchoolModelV2;
import com.quametra.utils.BatchNameUtils;

/**
 * 搜索学校或者专业的界面
 */
public class VolunteerSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        SearchCallback {
    /**
     * Passed to setResult as the result code when a major is picked, together with the major id.
     */
    public static int selectRequestCode = 1;
    EditText searchInput;
    ListView listView;
    TextView footerView;
    ImageView backButton;

    VolunteerSearchAdapter adapter;

    private SearchLoader searchLoader;
    private String location, wenli, scoreType;
    private int scoreRank, score;
    private int batch;
    String type;

    /**
     * Paging position sent with every search; it grows by 20 on each delivered result, and a value
     * of 0 makes the list scroll back to the top.
     */
    int offset = 0;
    /**
     * Cleared by both onSearchResult and onSearchEnd once the loader has answered.
     */
    boolean loading = false;
    /**
     * Set once the loader reports no next page or the adapter already holds the loader's total;
     * nothing in this class sets it back to false.
     */
    boolean endReached = false;
    int lastCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_volunteer_search);

        // Any value other than exactly "sch", including a missing extra, falls into major mode;
        // this value decides the model cast in onItemClick and is handed to the adapter and the
        // loader.
        if ("sch".equals(getIntent().getStringExtra("type"))) {
            type = "sch";
        } else {
            type = "major";
        }

        // setupList uses type, listView and backButton, so arguments and views must be ready
        // before it runs.
        loadArguments();
        bindViews();
        setupList();
    }

    private void loadArguments() {
        location = getIntent().getStringExtra("location");
        // A missing batch becomes -1, while score and rank default to 0.
        batch = getIntent().getIntExtra("batch", -1);
        wenli = getIntent().getStringExtra("wenli");
        score = getIntent().getIntExtra("score", 0);
        scoreRank = getIntent().getIntExtra("score_rank", 0);
        scoreType = getIntent().getStringExtra("score_type");
    }

    private void bindViews() {
        searchInput = findViewById(R.id.et_search);
        listView = findViewById(R.id.lv_volunteer_search);
        backButton = findViewById(R.id.iv_back);
    }

    private void setupList() {
        // The adapter gets this same loader instance, so the rows it shows are the results this
        // loader has gathered.
        searchLoader = AppGlobal.getInstance().getSearchLoader();

        footerView = new TextView(this);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        footerView.setPadding(0, 25, 0, 25);
        footerView.setBackgroundResource(R.drawable.selector_list_item);
        footerView.setVisibility(View.GONE);
        // The footer is added before setAdapter, because on releases older than KitKat ListView
        // only accepts footers added before the adapter is set.
        listView.addFooterView(footerView);

        adapter = new VolunteerSearchAdapter(this, searchLoader, type);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new SearchScrollListener(this));
        listView.setOnItemClickListener(this);

        backButton.setOnClickListener(this);
        //监听输入框文本改变
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a footer present, getItemAtPosition goes through the wrapping adapter, and a tap on
        // the footer yields null, which is why both branches check for null.
        if (type.equals("sch")) {
            SchoolModelV2 schoolModel = (SchoolModelV2) parent.getItemAtPosition(position);
            // Schools are only added for VIP users; for others a tap does nothing.
            if (schoolModel != null && AppGlobal.getInstance().getVipManager().isVip()) {
                addSchoolToApplication(schoolModel);
            }
        } else {
            MajorModel major = (MajorModel) parent.getItemAtPosition(position);
            if (major != null) {
                // In major mode the result is set but the screen stays open until the user leaves
                // it.
                Intent data = new Intent();
                data.putExtra("id",major.getMajorId());
                setResult(selectRequestCode,data);
            }
        }
    }
    /**
     * Builds the detail bundle from the school's fields plus the user's own score, rank and score
     * type, with the int batch turned into a display string by BatchNameUtils.
     */
    public void openSchoolDetail(SchoolModelV2 model){
        Intent intent = new Intent(this, SchoolDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sch_id",model.getSchId());
        bundle.putBoolean("is_211",model.is211());
        bundle.putBoolean("is_985",model.is985());
        bundle.putString("sch_type",model.getSchType());
        bundle.putString("sch_logo",model.getSchLogo());
        bundle.putInt("sch_rank_index",model.getSchRankIndex());
        bundle.putString("sch_name",model.getSchName());
        bundle.putInt("score",score);
        bundle.putInt("score_rank",scoreRank);
        bundle.putString("score_type",scoreType);
        bundle.putString("batch",BatchNameUtils.formatBatch(batch));

        intent.putExtras(bundle);

        startActivity(intent);
    }
    public void addSchoolToApplication(SchoolModelV2 schoolModelV2){
        ApplicationModel applicationModel = new ApplicationModel();
        applicationModel.setSchLogo(schoolModelV2.getSchLogo());
        applicationModel.setSchId(schoolModelV2.getSchId());
        // A missing name is shown as "--" and a missing location as an empty string, so the saved
        // model never holds null for either.
        applicationModel.setSchName(schoolModelV2.getSchName()!= null ? schoolModelV2.getSchName() :"--");
        applicationModel.setSchLocation(schoolModelV2.getSchLocation()!= null ? schoolModelV2.getSchLocation() : "");
        applicationModel.setIs211(schoolModelV2.is211());
        applicationModel.setIs985(schoolModelV2.is985());
        applicationModel.setSchLevel(schoolModelV2.getSchLevel());
        applicationModel.setSchTags(schoolModelV2.getSchTags());
        applicationModel.setSchFeatures(schoolModelV2.getSchFeatures());
        applicationModel.setSchNature(schoolModelV2.getSchNature());
        applicationModel.setSchRankInfo(schoolModelV2.getSchRankInfo());

        // The model is stored through the global repository, and RESULT_OK then tells the caller a
        // school was chosen; VolunteerSchActivity closes itself when it sees that result.
        ApplicationRepository repository = AppGlobal.getInstance().getApplicationRepository();
        repository.saveApplication(2, 0, null, null, applicationModel);
        setResult(RESULT_OK);
        finish();
    }
    /**
     * 搜索
     */
    final void doSearch() {
        // The query text is trimmed before sending, and offset selects which page the loader
        // returns.
        searchLoader.search(scoreRank, location, wenli, batch, searchInput.getText().toString().trim(), type, offset, this);
    }

    @Override
    public void onSearchResult(boolean hasNext) {
        if (offset == 0) {
            listView.smoothScrollToPosition(0);
        }

        // Example: if the loader's total is 45 and the adapter holds 45 rows after the third page,
        // endReached becomes true even if hasNext is still true.
        if (!hasNext || searchLoader.getTotalCount() == adapter.getCount()) {
            endReached = true;
        }

        if (adapter != null) {
            // The footer is shown only while more pages remain and the list is not empty.
            if (!endReached && adapter.getCount() != 0) {
                footerView.setVisibility(View.VISIBLE);
                // If the footer has been removed, it is added back; before KitKat, an adapter that
                // is not already wrapped is set again so the new footer takes effect.
                int count = listView.getFooterViewsCount();
                if (count == 0) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        if (listView.getAdapter() instanceof HeaderViewListAdapter) {
                            listView.addFooterView(footerView);
                        } else {
                            listView.addFooterView(footerView);
                            listView.setAdapter(adapter);
                        }
                    } else {
                        listView.addFooterView(footerView);
                    }
                }
            } else {
                footerView.setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();

            // After the first result offset is 20, then 40 and so on, so the next doSearch asks
            // for the following block.
            offset += 20;
        }

        loading = false;
    }

    /**
     * Only resets the loading flag; the list, footer and offset stay as they are.
     */
    @Override
    public void onSearchEnd() {
        if (this != null) {
            loading = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared loader when this screen goes away.
        searchLoader.release();
    }
}
