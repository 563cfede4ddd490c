/*
 * Shows the score-entry fragment as its own screen, passing on the "add_score_type" extra (0 when
 * absent), and sets the top-bar title while hiding its back icon. The fragment is created and
 * added only on a fresh start; after recreation the restored instance is looked up from the
 * container, so no duplicate is added.
 */
package com.quametra.module.score;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;

public class ExperienceScoreActivity extends BaseActivity {

    ScoreInputFragment scoreFragment;

    View backView;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exp_score);

        Bundle args = new Bundle();
        args.putInt("add_score_type", getIntent().getIntExtra("add_score_type", 0));

        if (savedInstanceState == null) {
            scoreFragment = ScoreInputFragment.newInstance(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, scoreFragment).commit();
        } else {
            scoreFragment = (ScoreInputFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }

        titleView = (TextView) findViewById(R.id.tv_topbar_title);
        titleView.setText(getString(R.string.home_v2_my_score));
        backView = findViewById(R.id.iv_back);
        backView.setVisibility(View.GONE);
    }
}
