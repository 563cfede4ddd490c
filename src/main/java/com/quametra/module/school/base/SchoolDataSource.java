// area manager: written by the schools colleague
package com.quametra.module.school.base;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module.select.model.SchInfoModel;
import com.quametra.module.select.model.SchInfoModel$DataEntity;
import com.quametra.module.select.model.SelectSchModel;
import com.quametra.network.Reply;
import com.quametra.network.Requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The school list of SelectSchActivity, loaded a page at a time, and the header of the school the
 * detail screen shows.
 */
public class SchoolDataSource {
    static final String SCH_LIST_URL = ApiConfig.baseUrl + "/gw/school/get_sch_list";
    static final String SCH_INFO_URL = ApiConfig.baseUrl + "/gw/school/get_sch_info";
    private static final int PAGE_SIZE = 20;
    /** Code of a query that matches no school. */
    private static final int CODE_NO_DATA = 1000;

    private final List<SelectSchModel.SchListEntity> schools = new ArrayList<>();
    private int totalCount;
    /** The params object of the list screen that asked last, and the filters of its loaded pages. */
    private HashMap<String, String> listParams;
    private HashMap<String, String> sentParams;
    /** Number of the latest list request; replies to earlier ones are dropped. */
    private int listRequest;

    private SchInfoModel schoolInfo;
    private SchoolTabHost host;

    /**
     * Loads the next page of the schools matching params, or the first page on a refresh, for
     * another screen's params or after the filters changed.
     */
    public void loadSchools(boolean refresh, HashMap<String, String> params, final SchListCallback callback) {
        final boolean restart = refresh || params != listParams || !params.equals(sentParams);
        listParams = params;
        sentParams = new HashMap<>(params);
        final int request = ++listRequest;
        HashMap<String, Object> query = new HashMap<String, Object>(params);
        query.put("start", restart ? 0 : schools.size());
        query.put("count", PAGE_SIZE);
        Requests.get(SCH_LIST_URL, query, new Reply() {
            @Override
            public void onData(JSONObject data) {
                if (request != listRequest) {
                    return;
                }
                SelectSchModel page = new SelectSchModel();
                page.getData().decode(data);
                if (restart) {
                    schools.clear();
                }
                for (Object school : page.getData().getSchList()) {
                    schools.add((SelectSchModel.SchListEntity) school);
                }
                totalCount = page.getData().getTotal();
                callback.onLoadSuccess();
            }

            @Override
            public void onError(int code, String message) {
                if (request != listRequest) {
                    return;
                }
                if (restart && code == CODE_NO_DATA) {
                    schools.clear();
                    totalCount = 0;
                }
                callback.onLoadError(code, message);
            }
        });
    }

    public int getTotalCount() {
        return totalCount;
    }

    /** Number of schools loaded so far. */
    public int getCount() {
        return schools.size();
    }

    public SelectSchModel.SchListEntity getItem(int position) {
        return schools.get(position);
    }

    /**
     * Loads the header of one school as the student (province name, track, score) sees it; the
     * host hears of the result unless release() came first.
     */
    public void loadSchoolInfo(String location, String wenli, String schId, String userId, int score,
            int scoreRank, String scoreType, SchoolTabHost tabHost) {
        host = tabHost;
        HashMap<String, Object> query = new HashMap<>();
        query.put("location", location);
        query.put("wenli", wenli);
        query.put("sch_id", schId);
        query.put("user_id", userId);
        query.put("score", score);
        query.put("score_rank", scoreRank);
        query.put("score_type", scoreType);
        Requests.get(SCH_INFO_URL, query, new Reply() {
            @Override
            public void onData(JSONObject data) {
                if (host == tabHost) {
                    schoolInfo = new SchInfoModel();
                    schoolInfo.getSchInfo().decode(data);
                    tabHost.onSchoolInfoLoaded();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (host == tabHost) {
                    tabHost.onLoadError(code, message);
                }
            }
        });
    }

    /** The header of the school loaded last, null before it arrives or after release(). */
    public SchInfoModel$DataEntity getSchoolInfo() {
        return schoolInfo == null ? null : schoolInfo.getSchInfo();
    }

    /**
     * Drops the school header and its screen. The list stays: the detail screen opened from it
     * calls this too, and another list screen's params start a new query.
     */
    public void release() {
        schoolInfo = null;
        host = null;
    }
}
