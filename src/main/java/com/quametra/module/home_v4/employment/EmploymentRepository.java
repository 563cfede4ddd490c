// area manager: written by the employment colleague
package com.quametra.module.home_v4.employment;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.network.Reply;
import com.quametra.network.Requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The employment rows of majors (by category) and of schools (by region), loaded page by page
 * from the server. Page 1 replaces a list, later pages append to it. A total of -1 means nothing
 * has been loaded yet.
 */
public class EmploymentRepository {
    private static final String MAJOR_URL = ApiConfig.baseUrl + "/gw/employment/major_employ_list";
    private static final String SCH_URL = ApiConfig.baseUrl + "/gw/employment/sch_employ_list";
    private static final int PAGE_SIZE = 20;

    private final List<MajorEmployModel> majorEmployList = new ArrayList<>();
    private final List<SchEmployModel> schEmployList = new ArrayList<>();
    private int majorTotalCount = -1;
    private int schTotalCount = -1;
    /** Number of the latest request of each list; a reply to an older one is dropped. */
    private int majorRequest;
    private int schRequest;

    public int getMajorTotalCount() {
        return majorTotalCount;
    }

    public void setMajorTotalCount(int majorTotalCount) {
        this.majorTotalCount = majorTotalCount;
    }

    public List<MajorEmployModel> getMajorEmployList() {
        return majorEmployList;
    }

    public int getSchTotalCount() {
        return schTotalCount;
    }

    public void setSchTotalCount(int schTotalCount) {
        this.schTotalCount = schTotalCount;
    }

    public List<SchEmployModel> getSchEmployList() {
        return schEmployList;
    }

    /**
     * @param category the major category, "" for all
     * @param page     from 1
     */
    public void requestMajorEmployment(final EmploymentCallback callback, String category, final int page) {
        final int request = ++majorRequest;
        Requests.getTagged(MAJOR_URL, pageParams("category", category, page), new Reply() {
            @Override
            public void onData(JSONObject data) {
                if (request != majorRequest) {
                    return;
                }
                JSONArray rows = data.getJSONArray("major_employ_list");
                majorTotalCount = data.getIntValue("total");
                if (page == 1) {
                    majorEmployList.clear();
                }
                for (int i = 0; i < rows.size(); i++) {
                    MajorEmployModel model = new MajorEmployModel();
                    model.decode(rows.getJSONObject(i));
                    majorEmployList.add(model);
                }
                callback.onDataLoaded();
            }

            @Override
            public void onError(int code, String message) {
                if (request == majorRequest) {
                    callback.onLoadError(code, message);
                }
            }
        });
    }

    /**
     * @param location the province name, "" for all
     * @param page     from 1
     */
    public void requestSchEmployment(final EmploymentCallback callback, String location, final int page) {
        final int request = ++schRequest;
        Requests.getTagged(SCH_URL, pageParams("location", location, page), new Reply() {
            @Override
            public void onData(JSONObject data) {
                if (request != schRequest) {
                    return;
                }
                JSONArray rows = data.getJSONArray("sch_employ_list");
                schTotalCount = data.getIntValue("total");
                if (page == 1) {
                    schEmployList.clear();
                }
                for (int i = 0; i < rows.size(); i++) {
                    SchEmployModel model = new SchEmployModel();
                    model.decode(rows.getJSONObject(i));
                    schEmployList.add(model);
                }
                callback.onDataLoaded();
            }

            @Override
            public void onError(int code, String message) {
                if (request == schRequest) {
                    callback.onLoadError(code, message);
                }
            }
        });
    }

    private static Map<String, Object> pageParams(String filterKey, String filter, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put(filterKey, filter);
        params.put("page", page);
        params.put("page_size", PAGE_SIZE);
        return params;
    }

    /** Drops the rows and any request still on its way; the lists themselves stay the same objects. */
    public void release() {
        majorRequest++;
        schRequest++;
        majorEmployList.clear();
        schEmployList.clear();
        majorTotalCount = -1;
        schTotalCount = -1;
    }
}
