// area manager: written by the employment colleague
package com.quametra.module.home_v4.rankinglist;

import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.net.RequestClient;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.models.MajorModel;
import com.quametra.module.search.SchoolModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The major and school rankings, loaded from the server by offset and limit. Offset 0 replaces a
 * ranking, a later offset appends to it.
 */
public class RankDataSource {
    private static final String MAJOR_URL = ApiConfig.baseUrl + "/gw/rank/major_rank_list";
    private static final String SCH_URL = ApiConfig.baseUrl + "/gw/rank/sch_rank_list";
    /** Numbers the requests of every instance, so each reply finds the request it answers. */
    private static int requestCount;

    private final List<MajorModel> majorRankList = new ArrayList<>();
    private final List<SchoolModel> schRankList = new ArrayList<>();
    private int majorRankTotal = -1;
    private int schRankTotal = -1;
    /** Tag, offset and callback of the latest request of each ranking; an older reply is dropped. */
    private String majorTag;
    private int majorOffset;
    private RankLoadCallback majorCallback;
    private String schTag;
    private int schOffset;
    private RankLoadCallback schCallback;

    public List<MajorModel> getMajorRankList() {
        return majorRankList;
    }

    public int getMajorRankTotal() {
        return majorRankTotal;
    }

    public List<SchoolModel> getSchRankList() {
        return schRankList;
    }

    public int getSchRankTotal() {
        return schRankTotal;
    }

    /**
     * @param diploma "bk" or "zk"
     */
    public void loadMajorRankList(RankLoadCallback callback, String diploma, int offset, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("diploma", diploma);
        majorCallback = callback;
        majorOffset = offset;
        majorTag = send(MAJOR_URL, params, offset, limit);
    }

    /**
     * @param location the province name, or the "all" label for every province
     * @param type     totalrank, famous, competitiveness, salary or female
     * @param diploma  "bk" or "zk"
     */
    public void loadSchRankList(RankLoadCallback callback, String location, String type, String diploma, int offset, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("location", location);
        params.put("rank_type", type);
        params.put("diploma", diploma);
        schCallback = callback;
        schOffset = offset;
        schTag = send(SCH_URL, params, offset, limit);
    }

    private String send(String url, Map<String, Object> params, int offset, int limit) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        params.put("offset", offset);
        params.put("limit", limit);
        String tag = "rank_" + (++requestCount);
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
        RankLoadCallback callback = major ? majorCallback : schCallback;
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
        JSONArray rows = data.getJSONArray(major ? "major_list" : "sch_list");
        if (major) {
            majorRankTotal = data.getIntValue("total");
            if (majorOffset == 0) {
                majorRankList.clear();
            }
            for (int i = 0; i < rows.size(); i++) {
                MajorModel model = new MajorModel();
                model.decode(rows.getJSONObject(i));
                majorRankList.add(model);
            }
        } else {
            schRankTotal = data.getIntValue("total");
            if (schOffset == 0) {
                schRankList.clear();
            }
            for (int i = 0; i < rows.size(); i++) {
                SchoolModel model = new SchoolModel();
                model.decode(rows.getJSONObject(i));
                schRankList.add(model);
            }
        }
        callback.onLoadSuccess();
    }
}
