// area manager: written by the employment colleague
package com.quametra.module.home_v5;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.module.home_v5.EmploySituation.EmploySituationCallback;
import com.quametra.module.home_v5.EmploySituation.EmploySituationCallback2;
import com.quametra.module.home_v5.EmploySituation.SituationMainModel;
import com.quametra.module.home_v5.EmploySituation.SituationMajMainModel;
import com.quametra.module.home_v5.EmploySituation.SituationMajSuperModel;
import com.quametra.network.Reply;
import com.quametra.network.Requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The admission situation of a school (a paid feature): first the majors and years it has data
 * for, then its admission rows for one year, grouped by batch and major, with the number admitted
 * to the whole school and to the chosen major.
 */
public class EmploySituationPresenter {
    private static final String MAJORS_URL = ApiConfig.baseUrl + "/gw/employ_situation/sch_majors";
    private static final String SITUATION_URL = ApiConfig.baseUrl + "/gw/employ_situation/situation";

    private SituationMainModel situationData = new SituationMainModel();
    private List<SituationMajMainModel> batchList;
    private int schoolTotal;
    private int majorTotal;
    /** Number of the latest request of each kind; a reply to an older one is dropped. */
    private int majorsRequest;
    private int situationRequest;

    /** The majors ("no limit" first) and years of the last school asked for; never null. */
    public SituationMainModel getSituationData() {
        return situationData;
    }

    /** The admission rows of the last situation request by batch, or null before one arrived. */
    public List<SituationMajMainModel> getBatchList() {
        return batchList;
    }

    public int getSchoolTotal() {
        return schoolTotal;
    }

    public int getMajorTotal() {
        return majorTotal;
    }

    /** Asks for the majors and years the school has admission data for. */
    public void requestSituationData(String schoolId, final EmploySituationCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sch_id", schoolId);
        final int request = ++majorsRequest;
        Requests.getTagged(MAJORS_URL, params, new Reply() {
            @Override
            public void onData(JSONObject data) {
                if (request == majorsRequest) {
                    situationData = new SituationMainModel();
                    situationData.decode(data);
                    callback.onRefreshRequired();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (request == majorsRequest) {
                    callback.onLoadError(code, message);
                }
            }
        });
    }

    /**
     * Asks for the school's admission rows of the year; majorId and diploma "" for every major.
     */
    public void requestEmploySituation(String schoolId, String majorId, String diploma, String year,
                                       final EmploySituationCallback2 callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sch_id", schoolId);
        params.put("major_id", majorId);
        params.put("diploma", diploma);
        params.put("year", year);
        final int request = ++situationRequest;
        Requests.getTagged(SITUATION_URL, params, new Reply() {
            @Override
            public void onData(JSONObject data) {
                if (request != situationRequest) {
                    return;
                }
                schoolTotal = data.getIntValue("school_total");
                majorTotal = data.getIntValue("major_total");
                batchList = new ArrayList<>();
                JSONArray batches = data.getJSONArray("batch_list");
                for (int i = 0; i < batches.size(); i++) {
                    JSONObject batch = batches.getJSONObject(i);
                    List<SituationMajSuperModel> groups = new ArrayList<>();
                    JSONArray groupArray = batch.getJSONArray("major_groups");
                    for (int j = 0; j < groupArray.size(); j++) {
                        SituationMajSuperModel group = new SituationMajSuperModel();
                        group.decode(groupArray.getJSONObject(j));
                        groups.add(group);
                    }
                    SituationMajMainModel mainModel = new SituationMajMainModel();
                    mainModel.setBatch(batch.getString("batch"));
                    mainModel.setModels(groups);
                    batchList.add(mainModel);
                }
                callback.onLoadSuccess();
            }

            @Override
            public void onError(int code, String message) {
                if (request == situationRequest) {
                    callback.onLoadError(code, message);
                }
            }
        });
    }

    /** Forgets the admission request on its way; its reply is dropped. */
    public void cancel() {
        situationRequest++;
    }

    /** Forgets every request on its way and the data loaded. */
    public void release() {
        majorsRequest++;
        cancel();
        situationData = new SituationMainModel();
        batchList = null;
        schoolTotal = 0;
        majorTotal = 0;
    }
}
