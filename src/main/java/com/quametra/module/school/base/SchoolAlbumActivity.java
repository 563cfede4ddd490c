/*
 * Shows a school's album pictures in a grid that loads more when pulled from its end, and opens
 * the preview screen for a tapped item. loadAlbums asks the shared school manager for pictures
 * starting at an offset, and results come back through onAlbumsLoaded or onAlbumsLoadFailed. The
 * preview screen reads the pictures from the manager's SchPicsModel, which this activity releases
 * in onDestroy. A first load from offset 0 starts during setup.
 */
package com.quametra.module.school.base;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.school.adapter.AlbumAdapter;
import com.quametra.module.select.model.SchPicsModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.g;

/**
 * 学校相册
 */
public class SchoolAlbumActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, View.OnDragListener, AdapterView.OnItemClickListener, AlbumCallback {

    private View backButton;
    private AlbumAdapter adapter;
    private PullToRefreshGridView gridView;
    private String schId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_album);
        readSchId();
        initViews();
        // initAdapter needs gridView from initViews and issues the first load, so this order
        // matters.
        initAdapter();
        initListeners();
    }

    private void readSchId() {
        schId = getIntent().getStringExtra("sch_id");
    }

    private void initAdapter() {
        adapter = new AlbumAdapter(this);
        ((GridView) gridView.getRefreshableView()).setAdapter(adapter);
        loadAlbums(true);
    }

    private void loadAlbums(boolean isReload) {
        String userId = AppGlobal.getInstance().getUserAccount().getUserId(), userToken = AppGlobal.getInstance().getUserAccount().getToken();
        // A reload starts at offset 0. A follow-up load uses the number of items the adapter
        // already holds as the offset, so with 40 shown the next request starts at 40.
        if (isReload) {
            AppGlobal.getInstance().getSchoolManager().loadSchoolPics(userId, userToken, schId, 0, this);
        } else {
            AppGlobal.getInstance().getSchoolManager().loadSchoolPics(userId, userToken, schId, adapter.getCount(), this);
        }
    }

    private void initListeners() {
        gridView.setOnRefreshListener(new g<GridView>() {
            @Override public void a(PullToRefreshBase<GridView> refreshView) {

            }

            @Override public void b(PullToRefreshBase<GridView> refreshView) {
                // Loads the next batch after the items already in the grid.
                loadAlbums(false);
            }
        });
        backButton.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(R.string.select_sch_album);
        gridView = (PullToRefreshGridView) findViewById(R.id.pullToRefreshGridView);
        // Only pulling from the end of the grid is allowed; the listener above answers it through
        // loadAlbums(false).
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

    }


    @Override public void onRefresh() {
        loadAlbums(true);
    }

    @Override public boolean onDrag(View v, DragEvent event) {
        return false;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override public void onAlbumsLoaded(int count) {
        gridView.j();

        adapter.notifyDataSetChanged();
        // A batch of fewer than 20 pictures turns further pulls off: a count of 12 disables
        // loading more, while a count of 20 keeps it on.
        if (count < 20) {
            gridView.setPullToRefreshEnabled(false);
        }

    }

    @Override public void onAlbumsLoadFailed(int errCode, String errMsg) {
        gridView.j();
        // The manager's error message is shown as is, and the grid keeps its existing items.
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The shared pictures model, which the preview screen also reads, is released here; a null
        // model is skipped.
        SchPicsModel schPicsModel = AppGlobal.getInstance().getSchoolManager().getSchPicsModel();
        if (schPicsModel != null) {
            schPicsModel.release();
        }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SchAlbumPreviewAcitvity.class);
        // The grid position becomes the preview's starting index into the shared pictures list.
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
