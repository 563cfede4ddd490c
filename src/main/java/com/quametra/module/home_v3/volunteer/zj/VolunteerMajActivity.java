/*
 * Shows the majors one school offers for the user's score, lets the user filter them to collected
 * or recommended ones, open a major's detail, or choose one major for the current application.
 * onCreate takes the shared global VolunteerMajorLoader, reads the extras, binds and sets up views
 * and listeners, then asks the loader for the list. The loader answers through onDataChanged,
 * which updates the school name in the tip and refreshes the adapter. The adapter reports taps
 * back through onMajorSelected and onMajorDetailClick. Choosing a major rewrites the repository's
 * application model so that it holds just that one major, saves it and closes with RESULT_OK.
 */
package com.quametra.module.home_v3.volunteer.zj;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.models.MajorModel;
import com.quametra.module.home_v3.application.ApplicationRepository;
import com.quametra.module.home_v3.models.ApplicationModel;
import com.quametra.module.home_v3.models.ApplicationResult;
import com.quametra.module.home_v3.volunteer.VolunteerCallback;
import com.quametra.module.home_v3.volunteer.VolunteerMajorLoader;
import com.quametra.module.major.detail.MajorDetailActivity;
import com.quametra.utils.BatchNameUtils;
import com.quametra.utils.StringUtils;
import com.quametra.widgets.DividerDecoration;

import java.util.List;

/**
 * 志愿设置 && 专业选择
 */

public class VolunteerMajActivity extends BaseActivity implements VolunteerCallback, MajorActionListener {

    private TextView tipView;
    CheckBox collectCheck;
    CheckBox recomCheck;
    private RecyclerView recyclerView;

    private MajorListAdapter adapter;
    private VolunteerMajorLoader loader;

    private String schId;
    private String schName;
    private String location;
    private String scoreType;
    private int score;
    private int scoreRank;

    private TextView titleView;
    private View backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_volunteer_maj_zj);

        // Fetched first because loadMajors and onDestroy both use it.
        loader = AppGlobal.getInstance().getVolunteerMajorLoader();

        readIntent();
        bindViews();
        initViews();
        setupListeners();
        // Runs last so the adapter and tip view already exist when the loader calls onDataChanged.
        loadMajors();
    }

    private void readIntent() {
        this.schId = getIntent().getStringExtra("sch_id");
        this.schName = getIntent().getStringExtra("sch_name");
        this.location = getIntent().getStringExtra("location");
        this.scoreType = getIntent().getStringExtra("score_type");
        this.score = getIntent().getIntExtra("score", 0);
        // Score and rank fall back to 0 when the extras are missing.
        this.scoreRank = getIntent().getIntExtra("score_rank", 0);
    }

    private void bindViews() {
        tipView = findViewById(R.id.tv_volunteer_maj_tip);

        collectCheck = findViewById(R.id.cb_volunteer_maj_collect);
        recomCheck = findViewById(R.id.cb_volunteer_maj_recom);

        recyclerView = findViewById(R.id.rv_volunteer_maj_list);

        titleView = findViewById(R.id.tv_topbar_title);
        backView = findViewById(R.id.iv_back);
    }

    private void initViews() {

        titleView.setText(getString(R.string.volunteer_maj_title));

        // The tip starts with the name from the intent; onDataChanged replaces it with the name
        // sent by the server when that name is not empty.
        tipView.setText(getString(R.string.volunteer_maj_sch_tip, schName));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        final DividerDecoration dividerDecoration = new DividerDecoration(1);
        dividerDecoration.setDividerColor(getResources().getColor(R.color.common_bg));
        dividerDecoration.setDividerSize(getResources().getDimensionPixelSize(R.dimen.margin_5));
        recyclerView.addItemDecoration(dividerDecoration);

        adapter = new MajorListAdapter(this, this);
        recyclerView.setAdapter(adapter);

        // For non-VIP users the recommended box ignores taps, so the "recom" filter can only be
        // reached by VIP users.
        if (!AppGlobal.getInstance().getVipManager().isVip()) {
            recomCheck.setClickable(false);
        }

    }

    private void setupListeners() {

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The two boxes exclude each other: checking one unchecks the other, which fires the other
        // listener, so refreshCheckMode can run twice; both runs see the same final state.
        collectCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) recomCheck.setChecked(false);
                refreshCheckMode();
            }
        });

        recomCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) collectCheck.setChecked(false);
                refreshCheckMode();
            }
        });
    }

    /**
     * Maps the two boxes to a filter: collected only gives "collect", recommended only gives
     * "recom", and neither or both gives "normal".
     */
    final void refreshCheckMode() {
        if (collectCheck.isChecked() && !recomCheck.isChecked()) {
            adapter.setFilterMode("collect");
        } else if (!collectCheck.isChecked() && recomCheck.isChecked()) {
            adapter.setFilterMode("recom");
        } else {
            adapter.setFilterMode("normal");
        }
    }

    //加载专业列表数据
    private void loadMajors() {
        loader.requestMajors(location, schId, score, scoreRank, scoreType, this);
    }

    //选择专业
    private void selectMajor(MajorItem major) {
        ApplicationRepository repository = AppGlobal.getInstance().getApplicationRepository();
        // The repository's existing model is reused; when there is none, a new ApplicationResult
        // is stored in the repository's field and given a fresh model.
        ApplicationModel model = repository.getApplicationModel();
        if (model == null) {
            ApplicationResult result = repository.applicationResult = new ApplicationResult();
            model = new ApplicationModel();
            result.setApplicationModel(model);
        }
        List<MajorModel> majors = model.getMajors();
        // Clearing first makes the application hold exactly the one major chosen here.
        majors.clear();
        MajorModel majorModel = new MajorModel();
        majorModel.setMajorName(major.getMajorName());
        majorModel.setMajorId(major.getMajorId());
        // The plan count is stored both as text and as a number, and it is also used as the quota.
        majorModel.setPlanCountText(String.valueOf(major.getPlanCount()));
        majorModel.setMajorType(major.getMajorType());
        majorModel.setPlanCount(major.getPlanCount());
        majorModel.setQuota(major.getPlanCount());
        majorModel.setEnrollInfo(major.getEnrollInfo());
        majorModel.setFeeInfo(major.getFeeInfo());
        majorModel.setStudyYears(major.getStudyYears());
        majors.add(majorModel);
        // The major's id and name are passed alongside the model, and RESULT_OK then tells the
        // caller a major was chosen.
        repository.saveApplication(1, 0, major.getMajorId(), major.getMajorName(), model);
        setResult(RESULT_OK);
        finish();
    }

    //打开专业详情界面
    private void openMajorDetail(MajorItem majorItem) {
        if (majorItem != null) {
            Intent intent = new Intent(VolunteerMajActivity.this, MajorDetailActivity.class);
            // The detail screen receives the major's id and name, plus a diploma name that
            // BatchNameUtils maps from the major's diploma code.
            intent.setAction("android.intent.action.VIEW");
            Bundle bundle = new Bundle();
            bundle.putString("major_id",majorItem.getMajorId());
            bundle.putString("major_name",majorItem.getMajorName());
            bundle.putString("diploma", BatchNameUtils.getDiplomaName(majorItem.getDiploma()));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    //--- @MajorActionListener ---
    @Override
    public void onMajorSelected(MajorItem major) {
        selectMajor(major);
    }
    @Override
    public void onMajorDetailClick(MajorItem major) {
        openMajorDetail(major);
    }

    //--- @VolunteerCallback ---
    @Override
    public void onDataChanged(int errcode) {
        // Reads the parsed school and major data from the global loader; errcode is not looked at,
        // so the adapter refreshes on every call.
        VolunteerSchMajModel majModel = AppGlobal.getInstance().getVolunteerMajorLoader().getSchMajModel();
        if (majModel != null && !StringUtils.isEmpty(majModel.getSchName())) {
            this.schName = majModel.getSchName();
            tipView.setText(getString(R.string.volunteer_maj_sch_tip, this.schName));
        }
        adapter.refreshData();
    }
    /**
     * Status updates from the loader are ignored on this screen.
     */
    @Override
    public void onStatusChanged(int status, String info) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared loader when this screen goes away.
        loader.release();
    }
}
