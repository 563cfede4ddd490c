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
 * Keyword search of schools ("sch") or majors ("major") on the server, a page of PAGE_SIZE at a
 * time. The results of each type stay here for the adapters to read: a search from offset 0
 * replaces them, a later page is appended.
 */
public class SearchConfig {
    public static final int PAGE_SIZE = 10;
    private static final String SEARCH_URL = ApiConfig.baseUrl + "/gw/search/query";

    private final List<SchoolModel> schools = new ArrayList<>();
    private final List<MajorModel> majors = new ArrayList<>();
    /** Counts the searches sent; a reply to an older one, or one sent before cancel(), is dropped. */
    private int generation;

    public void search(String keyword, final String type, final int offset, final OnSearchListener listener) {
        final int sent = ++generation;
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("type", type);
        params.put("offset", offset);
        params.put("count", PAGE_SIZE);
        IRequest request = (IRequest) AppContextHolder.getInstance().getService("httpRequest");
        request.get(SEARCH_URL, params, true, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (sent != generation) {
                    return;
                }
                JSONObject data = result.getJSONObject("data");
                if (result.getIntValue("code") != 0 || data == null) {
                    listener.onSearchFailed();
                    return;
                }
                JSONArray list = data.getJSONArray("list");
                if ("major".equals(type)) {
                    if (offset == 0) {
                        majors.clear();
                    }
                    for (int i = 0; list != null && i < list.size(); i++) {
                        MajorModel major = new MajorModel();
                        major.decode(list.getJSONObject(i));
                        majors.add(major);
                    }
                } else {
                    if (offset == 0) {
                        schools.clear();
                    }
                    for (int i = 0; list != null && i < list.size(); i++) {
                        SchoolModel school = new SchoolModel();
                        school.decode(list.getJSONObject(i));
                        schools.add(school);
                    }
                }
                listener.onSearchFinished();
            }

            @Override
            public void onFailure(int errorNo) {
                if (sent == generation) {
                    listener.onSearchFailed();
                }
            }
        });
    }

    /** The reply of the search under way is dropped; the listener hears nothing more. */
    public void cancel() {
        generation++;
    }

    /** Cancels and forgets the results. */
    public void release() {
        cancel();
        schools.clear();
        majors.clear();
    }

    public List<SchoolModel> getSchools() {
        return schools;
    }

    public List<MajorModel> getMajors() {
        return majors;
    }
}
