/*
 * Hosts a score-entry fragment and passes it the "add_score_type" intent extra (0 when absent);
 * after recreation it reuses the restored fragment rather than adding another.
 */
package com.quametra.module.score;

import android.os.Bundle;

import com.quametra.BaseActivity;
import com.quametra.R;

public class AddScoreActivity extends BaseActivity {

    ScoreInputFragment scoreFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_vv_add_score);

        Bundle args = new Bundle();
        args.putInt("add_score_type", getIntent().getIntExtra("add_score_type", 0));

        if (savedInstanceState == null) {
            scoreFragment = ScoreInputFragment.newInstance(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, scoreFragment).commit();
        } else {
            scoreFragment = (ScoreInputFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the fragment's handleBack, except for type 2, where the press is
        // swallowed because super.onBackPressed is never called.
        if (getIntent().getIntExtra("add_score_type", 0) != 2) {
            scoreFragment.handleBack();
        }
    }
}
