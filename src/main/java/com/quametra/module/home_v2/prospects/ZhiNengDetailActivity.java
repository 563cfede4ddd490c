/*
 * Shows a career found by its id in the shared CareerRepository's last loaded list and sends a
 * mark request when the mark button is tapped. The button is disabled while the request runs.
 * onMarked keeps it disabled and relabels it on success, or re-enables it and shows a toast on
 * failure.
 */
package com.quametra.module.home_v2.prospects;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.career.CareerItemModel;
import com.quametra.module.home_v2.CareerRepository;

/**
 * One career of the career list ("zhineng_id", "zhineng_type"): its figures, and a button that
 * adds it to the user's favourites.
 */
public class ZhiNengDetailActivity extends BaseActivity implements View.OnClickListener, CareerRepository.MarkCallback {
    private String careerId;
    private TextView markButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhineng_detail);
        careerId = getIntent().getStringExtra("zhineng_id");
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(careerId);
        findViewById(R.id.iv_back).setOnClickListener(this);
        markButton = (TextView) findViewById(R.id.tv_zhineng_mark);
        markButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_zhineng_category)).setText(getIntent().getStringExtra("zhineng_type"));
        // Only the last loaded list is searched; if the id is not there, the figures text keeps
        // its layout content.
        CareerItemModel career = AppGlobal.getInstance().getCareerRepository().findCareer(careerId);
        if (career != null) {
            ((TextView) findViewById(R.id.tv_zhineng_figures)).setText(getString(R.string.zhineng_figures,
                    career.getSalary(), career.getFormattedRatio(1), career.getFormattedRatio(2), career.getMajorCount()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            close();
        } else {
            // Only the back icon and the mark button use this listener, so this branch is the mark
            // button; disabling it stops repeated taps from sending duplicate requests.
            markButton.setEnabled(false);
            AppGlobal.getInstance().getCareerRepository().markCareer(careerId, this);
        }
    }

    @Override
    public void onMarked(boolean success, String message) {
        // The reply can come after the activity has finished; its views are then left alone.
        if (isFinished()) {
            return;
        }
        markButton.setEnabled(!success);
        markButton.setText(success ? R.string.zhineng_marked : R.string.zhineng_mark);
        if (!success) {
            // message is null after a transport failure, so the generic network text is shown
            // then.
            Toast.makeText(this, message != null ? message : getString(R.string.module_error_network), Toast.LENGTH_SHORT).show();
        }
    }
}
