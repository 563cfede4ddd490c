package com.quametra.module.schmaj;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.utils.BatchLoader;
import com.quametra.utils.StringUtils;

/**
 * One major at one school, opened from the employment of the school's majors: the major and
 * school it was opened for, with the student's score and batch it carries.
 */
public class SchMajActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sch_maj);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(extras.getString("major_name"));
        ((TextView) findViewById(R.id.tv_sch_maj_school)).setText(extras.getString("sch_name"));
        String batchName = BatchLoader.getInstance().init(this).getBatchName(extras.getString("batch"));
        ((TextView) findViewById(R.id.tv_sch_maj_score)).setText(getString(R.string.sch_maj_score,
                StringUtils.formatScore(extras.getInt("score")), batchName != null ? batchName : "--"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
