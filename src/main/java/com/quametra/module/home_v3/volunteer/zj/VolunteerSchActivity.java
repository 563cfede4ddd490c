/*
 * Hub screen for choosing a school, offering a search box, a recommended-schools row and a
 * collected-schools row. Each one opens another screen for a result and passes on the user's
 * location, wenli, score, rank and score type read from the incoming intent. Every launch uses
 * request code 1, and any RESULT_OK coming back closes this screen as well, so a choice made in a
 * child screen ends the flow back to whoever opened this one.
 */
package com.quametra.module.home_v3.volunteer.zj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.module.home_v3.volunteer.VolunteerCollectActivity;
import com.quametra.module.home_v3.volunteer.VolunteerSearchActivity;
import com.quametra.module.home_v6.accecesch.AccessSchCommonActivity;
import com.quametra.utils.BatchNameUtils;

public class VolunteerSchActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchInput;
    private TextView collectCountView;
    private TextView recomCountView;

    private View collectRow;
    private View recomRow;

    private String schId;
    private int scoreRank;
    private int score;
    private String location;
    private String wenli;
    private String batch;
    private String scoreType;

    private TextView titleView;
    private View backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_volunteer_sch_zj);

        readIntent();
        bindViews();
        setupTitle();
        setupListeners();
    }

    private void readIntent() {

        schId = getIntent().getStringExtra("sch_id");
        location = getIntent().getStringExtra("location");
        wenli = getIntent().getStringExtra("wenli");
        // Score and rank default to -1 here when the extras are missing.
        score = getIntent().getIntExtra("score", -1);
        scoreRank = getIntent().getIntExtra("score_rank", -1);
        scoreType = getIntent().getStringExtra("score_type");
        // Batch arrives as a string; it is forwarded to the search screen and used to pick a
        // diploma for the recommended screen.
        batch = getIntent().getStringExtra("batch");
    }

    private void bindViews() {
        recomCountView = findViewById(R.id.tv_volunteer_sch_recommon_count);
        collectCountView = findViewById(R.id.tv_volunteer_sch_collect_count);
        searchInput = findViewById(R.id.et_volunteer_sch_search);
        recomRow = findViewById(R.id.rl_volunteer_sch_recom);
        collectRow = findViewById(R.id.rl_volunteer_sch_collect);

        titleView = findViewById(R.id.tv_topbar_title);
        backView = findViewById(R.id.iv_back);
    }

    private void setupTitle() {
        titleView.setText(getString(R.string.volunteer_sch_title));
    }

    private void setupListeners() {

        // The search box is used as a button: a click opens VolunteerSearchActivity in school mode
        // instead of searching here.
        searchInput.setOnClickListener(this);
        recomRow.setOnClickListener(this);
        collectRow.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.et_volunteer_sch_search:
                Intent searchIntent = new Intent(VolunteerSchActivity.this, VolunteerSearchActivity.class);
                searchIntent.putExtra("type", "sch");
                searchIntent.putExtra("location", location);
                searchIntent.putExtra("wenli", wenli);
                searchIntent.putExtra("batch", batch);
                searchIntent.putExtra("score", score);
                searchIntent.putExtra("score_rank", scoreRank);
                searchIntent.putExtra("score_type", scoreType);
                startActivityForResult(searchIntent, 1);
                break;

            case R.id.rl_volunteer_sch_recom: {
                Intent intent = new Intent(VolunteerSchActivity.this, AccessSchCommonActivity.class);
                Bundle arguments = new Bundle();
                arguments.putString("intent_from", "volunteer"); //标记是从哪里跳到AccessSchCommonActivity
                arguments.putString("sch_id", schId);
                arguments.putInt("score", score);
                arguments.putInt("score_rank", scoreRank);
                arguments.putString("score_type", scoreType);
                arguments.putString("location", location);
                arguments.putString("wenli", wenli);
                // A diploma is only sent when a batch is present, and
                // BatchNameUtils.getDiplomaByBatch derives it from the batch.
                if (!TextUtils.isEmpty(batch)) {
                    arguments.putString("diploma", BatchNameUtils.getDiplomaByBatch(batch));
                }
                intent.putExtras(arguments);
                startActivityForResult(intent, 1);
            }
            break;

            case R.id.rl_volunteer_sch_collect: {
                Intent intent = new Intent(VolunteerSchActivity.this, VolunteerCollectActivity.class);
                // The collected screen gets the school id but no batch or diploma.
                intent.putExtra("type", "sch");
                intent.putExtra("sch_id", schId);
                intent.putExtra("location", location);
                intent.putExtra("wenli", wenli);
                intent.putExtra("score", score);
                intent.putExtra("score_rank", scoreRank);
                intent.putExtra("score_type", scoreType);
                startActivityForResult(intent, 1);
            }
            break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any child that returns RESULT_OK closes this screen,
        // and any other result leaves it open.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
