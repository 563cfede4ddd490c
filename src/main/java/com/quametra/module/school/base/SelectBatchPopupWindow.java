/*
 * Shows the current school's batches as a full-screen drop-down list. The list is read from the
 * shared school data source both when the popup is built and when an item is clicked, so school
 * info must already be loaded. The adapter keeps the highlighted index: tapping that row just
 * closes the popup, while another row moves the highlight, closes it and reports the batch code to
 * the listener. A tap on the root view outside the list also closes it.
 */
package com.quametra.module.school.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.school.adapter.BatchAdapter;

public class SelectBatchPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    private ListView listView;
    private BatchSelectListener listener;//监听批次选择
    private BatchAdapter batchAdapter;

    public SelectBatchPopupWindow(Context context) {
        this(context, null);
    }

    public SelectBatchPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each shorter constructor ends here, which inflates the view and wires item clicks.
     */
    public SelectBatchPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        bindItemClick();
    }

    private void bindItemClick() {
        listView.setOnItemClickListener(this);
    }

    private void initView() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_select_batch_popupwindow, null, false);
        listView = (ListView) view.findViewById(R.id.mListView);
        setContentView(view);
        // Full width and height, so the root view covers the screen and catches taps outside the
        // list.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Builds the adapter from the data source's current batch list; the school info must
        // already be loaded.
        batchAdapter = new BatchAdapter(
                context, AppGlobal.getInstance().getSchoolDataSource().getSchoolInfo().getBatchList());
        listView.setAdapter(batchAdapter);
        view.setOnClickListener(this);
    }

    public void setSelectedBatch(int i) {
        if (batchAdapter != null) {
            batchAdapter.setSelectedPosition(i);
            batchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Re-picking the highlighted row only closes the popup, so the listener fires only for
        // real changes.
        if (position == batchAdapter.getSelectedPosition()) {
            dismiss();
        } else {
            // position indexes the same list the adapter was built from.
            String batch = AppGlobal.getInstance().getSchoolDataSource().getSchoolInfo().getBatchList().get(position);
            batchAdapter.setSelectedPosition(position);
            batchAdapter.notifyDataSetChanged();  // 刷新更新的显示
            this.dismiss();
            if (listener != null) {
                listener.onBatchChanged(batch);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the root view around the list closes the popup.
        if (isShowing()) {
            this.dismiss();
        }
    }


    public void setBatchSelectListener(BatchSelectListener listener) {
        this.listener = listener;
    }

}
