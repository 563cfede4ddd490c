/*
 * Shows a full-screen popup listing a school's batches and reports the one picked to a
 * BatchSelectListener. Tapping the row already selected, or the background, only closes the popup.
 * The batch string is looked up by row position in the shared presenter's batch list, so
 * BatchAdapter must show that list in the same order.
 */
package com.quametra.module.select.selectsch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quametra.R;
import com.quametra.core.AppContext;

public class SelectBatchPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView batchList;
    private Context context;
    private BatchAdapter adapter;
    private BatchSelectListener listener;

    public SelectBatchPopupWindow(Context context) {
        this(context, null);
    }

    public SelectBatchPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the view is always inflated and wired up.
     */
    public SelectBatchPopupWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
        bindItemClick();
    }

    private void bindItemClick() {
        batchList.setOnItemClickListener(this);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_batch_popupwindow, null, false);
        batchList = (ListView) view.findViewById(R.id.mListView);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        adapter = new BatchAdapter(context);
        batchList.setAdapter(adapter);
        // A tap on the popup's background, outside any list row, closes it.
        view.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Choosing the row already selected closes the popup without notifying the listener.
        if (position == adapter.getSelectedPosition()) {
            dismiss();
        } else {
            // Reads the batch from the shared presenter by row position.
            String batch = AppContext.get().getSchoolDetailPresenter().getSchInfo().getBatchList().get(position);
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            // The popup closes before the listener is called, so the listener can update the
            // screen underneath it.
            dismiss();
            if (listener != null) {
                listener.onMajorSelected(batch);
            }
        }
    }

    public void setListener(BatchSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (isShowing()) {
            dismiss();
        }
    }

}
