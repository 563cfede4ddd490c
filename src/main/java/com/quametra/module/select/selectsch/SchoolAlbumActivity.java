/*
 * Shows a school's picture album in a grid that loads more pictures when it is pulled from the
 * end. The school id from the intent, together with the account's region and stream, goes to the
 * select manager, which keeps the pictures in its shared pics model; this activity only notifies
 * the adapter when onPicsLoaded fires. Tapping a picture opens SchAlbumPreviewAcitvity at that
 * position, and that screen reads the same model. onDestroy releases that model.
 */
package com.quametra.module.select.selectsch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.app.AppContext;
import com.quametra.module.select.PicLoadCallback;
import com.quametra.module.select.model.SchPicsModel;
import com.quametra.util.ErrorHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class SchoolAlbumActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, View.OnDragListener, AdapterView.OnItemClickListener, PicLoadCallback {
    private View backView;
    private PullToRefreshGridView pullRefreshGrid;

    private String schId;
    private AlbumAdapter albumAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_album);

        // The id is read before initAdapter, whose first load sends it.
        readSchId();
        initViews();
        // Runs after initViews because it sets the adapter on the grid found there and starts the
        // first load.
        initAdapter();
        bindListeners();
    }

    /**
     * 读取学校 ID
     */
    private void readSchId() {
        schId = getIntent().getStringExtra("sch_id");
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        albumAdapter = new AlbumAdapter(this);
        ((GridView)pullRefreshGrid.getRefreshableView()).setAdapter(albumAdapter);
        loadPics(true);
    }

    /**
     * 加载图片列表数据
     */
    private void loadPics(boolean refresh) {
        String region = AppContext.getInstance().getAccount().getRegion();
        String stream = AppContext.getInstance().getAccount().getStream();
        if (refresh) {
            // A refresh starts at offset 0; a later page starts at the number of items the adapter
            // already shows, e.g. 20 loaded items request from 20.
            AppContext.getInstance().getSelectManager().requestSchPics(region, stream, schId, 0, this);
        } else {
            AppContext.getInstance().getSelectManager().requestSchPics(region, stream, schId, albumAdapter.getCount(), this);
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        pullRefreshGrid.setOnRefreshListener(new PullRefreshListener(this));
        backView.setOnClickListener(this);
        pullRefreshGrid.setOnItemClickListener(this);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        backView = findViewById(R.id.iv_back);
        ((TextView)findViewById(R.id.tv_topbar_title)).setText(R.string.select_sch_album);

        pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.pullToRefreshGridView);
        // Only pulling past the end triggers a load, which matches the append-only paging in
        // loadPics.
        pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    public void onRefresh() {
        // Requests the next page, starting at the current adapter count.
        loadPics(false);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back :
                finish();
                break;
        }
    }

    @Override
    public void onPicsLoaded(int length) {
        pullRefreshGrid.j();
        albumAdapter.notifyDataSetChanged();

        // 数据已经全部加载完成
        if (length < 20) {
            // With 12 pictures returned, 12 is below 20, so pulling is turned off and no further
            // page is requested.
            pullRefreshGrid.setPullToRefreshEnabled(false);
        }
    }

    @Override
    public void onError(int responseCode, String errorResponse) {
        pullRefreshGrid.j();
        ErrorHandler.showError(this, responseCode, errorResponse);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared model that the preview screen also reads; the null check covers a
        // manager that returns no model.
        SchPicsModel picsModel = AppContext.getInstance().getSelectManager().getSchPicsModel();
        if (picsModel  != null) {
            picsModel.release();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is passed straight through as the preview's starting page index.
        Intent intent = new Intent(this, SchAlbumPreviewAcitvity.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
