/*
 * A ListView with a footer that asks a listener for more data once the user reaches the end. The
 * footer is measured once and hidden by a negative top padding equal to its height. Reaching the
 * bottom and then flinging or stopping shows the footer, sets loading and calls onLoadMore.
 * loading blocks further requests until onLoadFinished, onLoadFailed or resetLoading clears it.
 * Tapping the footer text also asks for more.
 */
package com.quametra.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quametra.R;

public class LoadMoreListView extends ListView implements View.OnClickListener, AbsListView.OnScrollListener{

	private TextView footerText;
	private View footerView;
	private int footerHeight;
	private boolean loading = false;
	private boolean atBottom = false;
	private boolean enableLoadMore = true;
	private OnLoadMoreListener loadMoreListener;
	private final Context context;
	
	public LoadMoreListView(Context context) {
		this(context, null);
	}
	
	public LoadMoreListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The context must be stored before initFooter, which inflates the footer with it.
		this.context = context;
		
		initFooter();
		bindListeners();	
	}
	
	private void bindListeners() {
		this.footerText.setOnClickListener(this);
		this.setOnScrollListener(this);
	}

	private void initFooter() {

		footerView = View.inflate(context, R.layout.layout_loadmore_listview_footview, null);
		footerText = (TextView)footerView.findViewById(R.id.tv_loadmore_listview);
		footerText.setText(R.string.load_more_tip);
		
		// measure(0, 0) passes UNSPECIFIED for both sides, which gives the footer its natural
		// height without needing a parent.
		footerView.measure(0, 0);
		footerHeight = footerView.getMeasuredHeight();
		// A top padding of minus its own height shifts the content out of its bounds, hiding the
		// footer while it stays attached to the list.
		footerView.setPadding(0, -footerHeight,0,0);
		this.addFooterView(footerView);
	}

	@Override
	public void onClick(View v) {
		// Tapping the footer text retries the load; like the scroll trigger, it sets loading,
		// but it does not show the footer.
		if(!loading && loadMoreListener!=null) {
			loading = true;
			footerText.setText(R.string.load_more_tip);
			loadMoreListener.onLoadMore();

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A load starts only when all of these hold: load-more is enabled, no load is running, a
		// listener is set, onScroll has marked the bottom, and the state is fling or idle.
		if(enableLoadMore && !loading && loadMoreListener!=null && atBottom && (scrollState == SCROLL_STATE_FLING 

				|| scrollState == SCROLL_STATE_IDLE)) {
			loading = true;
			footerText.setText(R.string.load_more_tip);
			footerView.setPadding(0, 0, 0, 0);
			loadMoreListener.onLoadMore();
		}
	}
	
	/**
	 * readFromCache false shows the default failure text and leaves the footer visible so it can
	 * be tapped to retry; true hides the footer again.
	 */
	public void onLoadFinished(boolean readFromCache){
		loading = true;
		loading = false;
		if(!readFromCache) {
			footerText.setText(R.string.load_more_fail_tip);
		} else {
			footerView.setPadding(0, -footerHeight, 0, 0);
		}
	}
	
	/**
	 * Works like onLoadFinished, but the caller chooses the string resource shown when
	 * readFromCache is false.
	 */
	public void onLoadFailed(boolean readFromCache, int textId) {
		loading = true;
		loading = false;
		if(!readFromCache) {
			footerText.setText(textId);
		} else {
			footerView.setPadding(0, -footerHeight, 0, 0);
		}
	}
	
	/**
	 * Clears loading and hides the footer without changing its text, so the next scroll to the
	 * bottom can trigger a load again.
	 */
	public void resetLoading() {
		loading = false;
		footerView.setPadding(0, -footerHeight, 0, 0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: first 10 + visible 5 equals total 15, and 15 > 5, so atBottom is true. A list
		// that fits on screen never counts as at the bottom, so scrolling never triggers a load
		// for it.
		if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount>visibleItemCount) {
			atBottom = true;
		} else{
			atBottom = false;
		}
	}

	public OnLoadMoreListener getOnLoadMoreListener() {
		return loadMoreListener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void setEnableLoadMore(boolean enableLoadMore) {
		this.enableLoadMore = enableLoadMore;
	}
	
	@Override
	public void draw(Canvas canvas) {
		// Any Exception thrown while drawing is discarded, so the pass simply ends; layoutChildren
		// below does the same for layout.
		try {
			super.draw(canvas);
		} catch (Exception e) {}
	}

	@Override
	protected void layoutChildren() {
		try {
			super.layoutChildren();
		} catch (Exception e) {}
	}
}
