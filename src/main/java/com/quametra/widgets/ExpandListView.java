/*
 * setAdapter moves the registered ExpandListViewObserver from the old adapter to the new one and
 * builds the children once. rebuildViews has package access and regenerates every child from the
 * current adapter.
 */
package com.quametra.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 将Adapter的所有item依次添加到LinearLayout中的列表，数据变化时重新生成。
 */
public class ExpandListView extends LinearLayout {

    private BaseAdapter adapter;
    private ExpandListViewObserver observer;

    public ExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);

    }


    public void setAdapter(BaseAdapter adapter) {
        // A null adapter is ignored, and the previous adapter and observer stay registered.
        if (adapter != null) {
            // Unregistering first stops changes in the old adapter from rebuilding this view.
            if (observer != null && this.adapter != null) {
                this.adapter.unregisterDataSetObserver(observer);
                observer = null;
            }
            observer = new ExpandListViewObserver(this);

            this.adapter = adapter;
            this.adapter.registerDataSetObserver(observer);

            rebuildViews();
        }
    }

    /**
     * Call this only after setAdapter has stored an adapter, since this.adapter is dereferenced
     * without a check.
     */
    final void rebuildViews() {
        removeAllViews();

        final BaseAdapter adapter = this.adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView means no recycling: every item view is rebuilt, and null results
            // are skipped.
            View view = adapter.getView(i, null, ExpandListView.this);
            if (view != null) {
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
