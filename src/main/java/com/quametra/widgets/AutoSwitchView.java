package com.quametra.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quametra.R;

/**
 * A LoopSwitchView whose pages come from an adapter and move on by themselves every few seconds.
 * The page shown first is the adapter's first item. With no items it shows a retry view.
 */
public class AutoSwitchView extends LoopSwitchView {
    private static final long SWITCH_INTERVAL = 4000;

    private BaseAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private OnRetryListener retryListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildPages();
        }
    };
    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            snapToNext(true);
            postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public AutoSwitchView(Context context) {
        super(context, null);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        buildPages();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    /**
     * The child at index 1 is shown, so the children hold the items from the last one round:
     * n-1, 0, 1 ... n-2. Two items are laid out twice, so that one waits on each side.
     */
    private void buildPages() {
        removeCallbacks(switchTask);
        removeAllViews();
        logicalScreen = currentScreen;
        final int count = adapter.getCount();
        if (count == 0) {
            TextView retry = new TextView(getContext());
            retry.setGravity(Gravity.CENTER);
            retry.setText(R.string.load_retry);
            retry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onRetry(v);
                    }
                }
            });
            addView(retry);
            return;
        }
        int pages = count == 2 ? 4 : count;
        for (int k = 0; k < pages; k++) {
            final int position = count == 1 ? 0 : (k - 1 + count) % count;
            View page = adapter.getView(position, null, this);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(null, v, position, position);
                    }
                }
            });
            addView(page);
        }
        onPageIndexChanged(getChildCount());
        if (count > 1) {
            postDelayed(switchTask, SWITCH_INTERVAL);
        }
    }

    /** The item shown, counted from the first item by the steps taken. */
    @Override
    protected void onPageIndexChanged(int childCount) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (switchListener != null && count > 0) {
            switchListener.onSwitch(((logicalScreen - currentScreen) % count + count) % count);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(switchTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(switchTask);
        if (adapter != null && adapter.getCount() > 1) {
            postDelayed(switchTask, SWITCH_INTERVAL);
        }
    }
}
