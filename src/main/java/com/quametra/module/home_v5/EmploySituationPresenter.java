// area manager: written by the employment colleague
package com.quametra.module.home_v5;

import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.net.RequestClient;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.module.home_v5.EmploySituation.EmploySituationCallback;
import com.quametra.module.home_v5.EmploySituation.EmploySituationCallback2;
import com.quametra.module.home_v5.EmploySituation.SituationMainModel;
import com.quametra.module.home_v5.EmploySituation.SituationMajMainModel;
import com.quametra.module.home_v5.EmploySituation.SituationMajSuperModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
    /** Numbers the requests of every instance, so each reply finds the request it answers. */
    private static int requestCount;

    private SituationMainModel situationData = new SituationMainModel();
    private List<SituationMajMainModel> batchList;
    private int schoolTotal;
    private int majorTotal;
    /** Tag and callback of the latest request of each kind; an older reply is dropped. */
    private String majorsTag;
    private EmploySituationCallback majorsCallback;
    private String situationTag;
    private EmploySituationCallback2 situationCallback;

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
    public void requestSituationData(String schoolId, EmploySituationCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sch_id", schoolId);
        majorsCallback = callback;
        majorsTag = send(MAJORS_URL, params);
    }

    /**
     * Asks for the school's admission rows of the year; majorId and diploma "" for every major.
     */
    public void requestEmploySituation(String schoolId, String majorId, String diploma, String year,
                                       EmploySituationCallback2 callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sch_id", schoolId);
        params.put("major_id", majorId);
        params.put("diploma", diploma);
        params.put("year", year);
        situationCallback = callback;
        situationTag = send(SITUATION_URL, params);
    }

    private String send(String url, Map<String, Object> params) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String tag = "employ_situation_" + (++requestCount);
        RequestClient.getInstance().getApi().get(url, params, tag);
        return tag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(ResultMessage message) {
        String tag = message.getUrlCode();
        if (tag == null || !(tag.equals(majorsTag) || tag.equals(situationTag))) {
            return;
        }
        if (tag.equals(majorsTag)) {
            EmploySituationCallback callback = majorsCallback;
            majorsTag = null;
            majorsCallback = null;
            unregisterWhenIdle();
            if (message.getCode() != 0) {
                callback.onLoadError(message.getCode(), message.getMessage());
                return;
            }
            situationData = new SituationMainModel();
            situationData.decode(JSONObject.parseObject(message.getData()));
            callback.onRefreshRequired();
        } else {
            EmploySituationCallback2 callback = situationCallback;
            situationTag = null;
            situationCallback = null;
            unregisterWhenIdle();
            if (message.getCode() != 0) {
                callback.onLoadError(message.getCode(), message.getMessage());
                return;
            }
            JSONObject data = JSONObject.parseObject(message.getData());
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
    }

    private void unregisterWhenIdle() {
        if (majorsTag == null && situationTag == null) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Forgets the admission request on its way; its reply is dropped. */
    public void cancel() {
        situationTag = null;
        situationCallback = null;
        if (majorsTag == null && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Forgets every request on its way and the data loaded. */
    public void release() {
        majorsTag = null;
        majorsCallback = null;
        cancel();
        situationData = new SituationMainModel();
        batchList = null;
        schoolTotal = 0;
        majorTotal = 0;
    }
}
