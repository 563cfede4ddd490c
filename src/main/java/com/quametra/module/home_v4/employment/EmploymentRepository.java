// area manager: written by the employment colleague
package com.quametra.module.home_v4.employment;

import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.net.RequestClient;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
    /** Numbers the requests of every instance, so each reply finds the request it answers. */
    private static int requestCount;

    private final List<MajorEmployModel> majorEmployList = new ArrayList<>();
    private final List<SchEmployModel> schEmployList = new ArrayList<>();
    private int majorTotalCount = -1;
    private int schTotalCount = -1;
    /** Tag, page and callback of the latest request of each list; an older reply is dropped. */
    private String majorTag;
    private int majorPage;
    private EmploymentCallback majorCallback;
    private String schTag;
    private int schPage;
    private EmploymentCallback schCallback;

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
    public void requestMajorEmployment(EmploymentCallback callback, String category, int page) {
        majorCallback = callback;
        majorPage = page;
        majorTag = send(MAJOR_URL, "category", category, page);
    }

    /**
     * @param location the province name, "" for all
     * @param page     from 1
     */
    public void requestSchEmployment(EmploymentCallback callback, String location, int page) {
        schCallback = callback;
        schPage = page;
        schTag = send(SCH_URL, "location", location, page);
    }

    private String send(String url, String filterKey, String filter, int page) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Map<String, Object> params = new HashMap<>();
        params.put(filterKey, filter);
        params.put("page", page);
        params.put("page_size", PAGE_SIZE);
        String tag = "employment_" + (++requestCount);
        RequestClient.getInstance().getApi().get(url, params, tag);
        return tag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(ResultMessage message) {
        String tag = message.getUrlCode();
        if (tag == null || !(tag.equals(majorTag) || tag.equals(schTag))) {
            return;
        }
        boolean major = tag.equals(majorTag);
        EmploymentCallback callback = major ? majorCallback : schCallback;
        if (major) {
            majorTag = null;
            majorCallback = null;
        } else {
            schTag = null;
            schCallback = null;
        }
        if (majorTag == null && schTag == null) {
            EventBus.getDefault().unregister(this);
        }
        if (message.getCode() != 0) {
            callback.onLoadError(message.getCode(), message.getMessage());
            return;
        }
        JSONObject data = JSONObject.parseObject(message.getData());
        JSONArray rows = data.getJSONArray(major ? "major_employ_list" : "sch_employ_list");
        if (major) {
            majorTotalCount = data.getIntValue("total");
            if (majorPage == 1) {
                majorEmployList.clear();
            }
            for (int i = 0; i < rows.size(); i++) {
                MajorEmployModel model = new MajorEmployModel();
                model.decode(rows.getJSONObject(i));
                majorEmployList.add(model);
            }
        } else {
            schTotalCount = data.getIntValue("total");
            if (schPage == 1) {
                schEmployList.clear();
            }
            for (int i = 0; i < rows.size(); i++) {
                SchEmployModel model = new SchEmployModel();
                model.decode(rows.getJSONObject(i));
                schEmployList.add(model);
            }
        }
        callback.onDataLoaded();
    }

    /** Drops the rows and any request still on its way; the lists themselves stay the same objects. */
    public void release() {
        majorTag = null;
        schTag = null;
        majorCallback = null;
        schCallback = null;
        majorEmployList.clear();
        schEmployList.clear();
        majorTotalCount = -1;
        schTotalCount = -1;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
