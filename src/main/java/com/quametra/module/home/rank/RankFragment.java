/*
 * Shows a plain list of ranking titles for the user's province and opens a row's web page in
 * WebActivity when it is tapped. The titles are flattened from the groups the server returns. The
 * request starts in onCreateView, so each new view triggers a fresh load. The callback fills items
 * and the adapter together, which keeps each row's position equal to its index in items.
 */
package com.quametra.module.home.rank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.network.IRequest;
import anno.httpconnection.httpslib.network.RequestCallback;
import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.web.WebActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.global.AppGlobal;
import com.quametra.module.home.model.GroupModel;
import com.quametra.module.home.model.HomeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rankings the server draws up for the user's province, each entry a row; a row opens its
 * page.
 */
public class RankFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String RANK_URL = ApiConfig.baseUrl + "/gw/rank/get_rank_list";

    /**
     * Runs parallel to the adapter's titles: items.get(i) is the model behind row i, and
     * onItemClick uses it to find the URL.
     */
    private final List<HomeModel> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static RankFragment newInstance(Bundle args) {
        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        // The adapter starts empty, and rows appear only after a successful reply.
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadRanks();
        return listView;
    }

    private void loadRanks() {
        Map<String, Object> params = new HashMap<>();
        params.put("province_id", AppGlobal.getInstance().getUserAccount().getProvinceId());
        // The HTTP service is looked up by name from the app context holder on each load instead
        // of being kept in a field.
        IRequest request = (IRequest) AppContextHolder.getInstance().getService("httpRequest");
        request.get(RANK_URL, params, true, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.getJSONObject("data");
                JSONArray groups = data == null ? null : data.getJSONArray("groups");
                // Returns without touching either list when the fragment's view is already gone or
                // the reply lacks data.groups, so any earlier rows stay as they are.
                if (getView() == null || groups == null) {
                    return;
                }
                // Both lists are cleared together, so a reload replaces rows instead of appending
                // to them and the index pairing survives.
                items.clear();
                adapter.clear();
                for (int i = 0; i < groups.size(); i++) {
                    GroupModel group = new GroupModel();
                    group.decode(groups.getJSONObject(i));
                    // Groups are flattened in server order. With two groups of 3 and 2 items, rows
                    // 0 to 2 come from the first group and rows 3 and 4 from the second. Each
                    // element is cast to HomeModel.
                    for (Object item : group.getRankItemModels()) {
                        items.add((HomeModel) item);
                        adapter.add(((HomeModel) item).getTitle());
                    }
                }
            }

            // A failed request leaves the list as it was, which is empty on the first load, and
            // shows no message.
            @Override
            public void onFailure(int errorNo) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeModel item = items.get(position);
        // A null or empty URL makes the tap do nothing. Otherwise the URL and title are passed to
        // WebActivity as key_url and key_title.
        if (!TextUtils.isEmpty(item.getWebUrl())) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("key_url", item.getWebUrl());
            intent.putExtra("key_title", item.getTitle());
            startActivity(intent);
        }
    }
}
