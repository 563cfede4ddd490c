/*
 * A Runnable that sends one suggestion request for the current keyword and search type. It turns
 * the reply's data.list into a list of strings for the callback. The fields are read when run
 * starts and again when the reply arrives, so a setter called in between can change who hears the
 * reply.
 */
package com.quametra.module.search;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.network.IRequest;
import anno.httpconnection.httpslib.network.RequestCallback;
import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the server for the school or major names that suggest themselves for a keyword. The
 * callback in place when the reply comes hears it; setCallback(null) drops the reply.
 */
public class AssociateTask implements Runnable {
    private static final String SUGGEST_URL = ApiConfig.baseUrl + "/gw/search/suggest";

    private AssociateCallback callback;
    private String keyword;
    private String searchType;

    public void setCallback(AssociateCallback callback) {
        this.callback = callback;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("type", searchType);
        IRequest request = (IRequest) AppContextHolder.getInstance().getService("httpRequest");
        // The reply is handled on the request callback. Failures are ignored, so no callback is
        // made at all.
        request.get(SUGGEST_URL, params, false, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.getJSONObject("data");
                // If the data object or its list is missing, the reply is dropped silently.
                JSONArray list = data == null ? null : data.getJSONArray("list");
                // The callback is read at reply time, so setCallback(null) after run drops the
                // reply.
                if (callback != null && list != null) {
                    List<String> names = new ArrayList<>();
                    // Each entry is read as a string. An empty list still calls back, with no
                    // names.
                    for (int i = 0; i < list.size(); i++) {
                        names.add(list.getString(i));
                    }
                    // The keyword passed is the field's value at reply time. It differs from the
                    // one sent if setKeyword ran in between.
                    callback.onAssociateResult(keyword, names);
                }
            }

            @Override
            public void onFailure(int errorNo) {
            }
        });
    }
}
