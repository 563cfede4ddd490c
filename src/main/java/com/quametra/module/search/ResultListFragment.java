package com.quametra.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import aona.architecture.commen.ipin.web.WebActivity;

import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.widgets.LoadMoreListView;
import com.quametra.widgets.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of search results of one type: the first page for a keyword, the next ones as the list
 * reaches its end. A row opens its detail page.
 */
abstract class ResultListFragment extends Fragment implements OnSearchListener, OnLoadMoreListener,
        AdapterView.OnItemClickListener {
    private final String type;
    private String keyword;
    private LoadMoreListView listView;
    private TextView emptyView;
    private ArrayAdapter<String> adapter;

    ResultListFragment(String type) {
        this.type = type;
    }

    /** The names of the results, in order. */
    abstract List<String> resultNames();

    /** The detail page of the result at position. */
    abstract String resultUrl(int position);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        listView = new LoadMoreListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        emptyView = new TextView(inflater.getContext());
        emptyView.setText(R.string.search_no_result);
        emptyView.setVisibility(View.GONE);
        root.addView(listView);
        root.addView(emptyView);
        return root;
    }

    /** Shows the first page of results for the keyword; an empty keyword is ignored. */
    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        this.keyword = keyword.trim();
        AppGlobal.getInstance().getSearchConfig().search(this.keyword, type, 0, this);
    }

    @Override
    public void onLoadMore() {
        if (keyword != null) {
            AppGlobal.getInstance().getSearchConfig().search(keyword, type, adapter.getCount(), this);
        }
    }

    @Override
    public void onSearchFinished() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        adapter.addAll(resultNames());
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        // a count short of a whole page means the last page has come
        listView.setEnableLoadMore(adapter.getCount() > 0 && adapter.getCount() % SearchConfig.PAGE_SIZE == 0);
        listView.resetLoading();
    }

    @Override
    public void onSearchFailed() {
        if (listView != null) {
            listView.onLoadFinished(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= adapter.getCount() || TextUtils.isEmpty(resultUrl(position))) {
            return;
        }
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("key_url", resultUrl(position));
        intent.putExtra("key_title", adapter.getItem(position));
        startActivity(intent);
    }
}
