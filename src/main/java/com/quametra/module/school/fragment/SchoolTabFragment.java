package com.quametra.module.school.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.quametra.R;
import com.quametra.widgets.parallax.NotifyingScrollView;
import com.quametra.widgets.parallax.OnScrollChangedListener;
import com.quametra.widgets.parallax.ParallaxScrollListener;

/**
 * A page of the school detail: its content scrolls under the detail's header, and each scroll is
 * told to the screen (a ParallaxScrollListener) with the page's position. The page loads its
 * data when its view is made and again for another batch.
 */
public abstract class SchoolTabFragment extends Fragment {
    private String batch;

    /** The page's content, added below the room kept for the header. */
    protected abstract View createContent(LayoutInflater inflater, ViewGroup parent);

    /** Loads the page's data for the batch. */
    protected abstract void load(String batch);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NotifyingScrollView scrollView = (NotifyingScrollView) inflater.inflate(R.layout.fragment_school_tab,
                container, false);
        LinearLayout content = (LinearLayout) scrollView.findViewById(R.id.ll_tab_content);
        content.addView(createContent(inflater, content));
        final int position = getArguments().getInt("position");
        scrollView.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView view, int l, int t, int oldl, int oldt) {
                if (getActivity() instanceof ParallaxScrollListener) {
                    ((ParallaxScrollListener) getActivity()).onParallaxScroll(view, l, t, oldl, oldt, position);
                }
            }
        });
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (batch == null) {
            batch = getArguments().getString("batch");
        }
        load(batch);
    }

    /** Reloads the page for the batch once its view is there; until then the view loads it. */
    public void switchBatch(String batch) {
        this.batch = batch;
        if (getView() != null) {
            load(batch);
        }
    }

    /** True while the page can still show what arrives. */
    protected boolean isShowing() {
        return getView() != null && isAdded();
    }
}
