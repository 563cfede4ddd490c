/*
 * Lists the schools a "collect" search returns and saves the one tapped as an application, then
 * finishes with RESULT_OK. The global search loader runs the search and also holds its results.
 * The adapter reads those results straight from the loader, so onSearchResult only has to redraw
 * the list. Nothing is saved unless the VIP manager reports a VIP user, and the loader is released
 * when the activity is destroyed.
 */
package com.quametra.module.home_v3.volunteer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.home_v3.models.ApplicationModel;
import com.quametra.module.search.SearchCallback;
import com.quametra.module.search.SearchLoader;
import com.quametra.module.search.v2.SchoolModelV2;

/**
 * The schools the user collected, to choose one for the slot being edited; as in the search, the
 * choice needs the form filling unlocked, and RESULT_OK closes the school choice too.
 */
public class VolunteerCollectActivity extends BaseActivity implements AdapterView.OnItemClickListener, SearchCallback {
    /**
     * Comes from AppGlobal and owns the result list the adapter shows; this screen releases it in
     * onDestroy.
     */
    private SearchLoader searchLoader;
    private VolunteerSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_collect);
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(R.string.volunteer_sch_collect);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchLoader = AppGlobal.getInstance().getSearchLoader();
        // The "sch" type makes the adapter treat every result as a SchoolModelV2.
        adapter = new VolunteerSearchAdapter(this, searchLoader, "sch");
        ListView listView = (ListView) findViewById(R.id.lv_volunteer_collect);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // score_rank is 0 when the intent lacks it; results come back to this activity through
        // onSearchResult.
        searchLoader.search(getIntent().getIntExtra("score_rank", 0), getIntent().getStringExtra("location"),
                getIntent().getStringExtra("wenli"), -1, "", "collect", 0, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is the adapter's item, which is the loader's result at the same position.
        SchoolModelV2 school = (SchoolModelV2) parent.getItemAtPosition(position);
        // A tap by a non-VIP user, or on a null row, does nothing: the screen stays open and
        // nothing is saved.
        if (school != null && AppGlobal.getInstance().getVipManager().isVip()) {
            ApplicationModel model = new ApplicationModel();
            model.setSchLogo(school.getSchLogo());
            model.setSchId(school.getSchId());
            model.setSchName(school.getSchName());
            model.setSchLocation(school.getSchLocation());
            model.setSchLevel(school.getSchLevel());
            // Only the five school fields copied above are set on the model handed to the
            // repository.
            AppGlobal.getInstance().getApplicationRepository().saveApplication(2, 0, null, null, model);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onSearchResult(boolean hasNext) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchEnd() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loader that this screen's search ran on, after the base class has finished
        // its own teardown.
        searchLoader.release();
    }
}
