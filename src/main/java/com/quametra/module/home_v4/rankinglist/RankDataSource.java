// area manager: written by the employment colleague
package com.quametra.module.home_v4.rankinglist;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.models.MajorModel;
import com.quametra.module.search.SchoolModel;
import com.quametra.network.Reply;
import com.quametra.network.Requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The major and school rankings, loaded from the server by offset and limit. Offset 0 replaces a
 * ranking, a later offset appends to it.
 */
public class RankDataSource {
    /**
     * Both URLs are built from ApiConfig.baseUrl once, when the class is first loaded.
     */
    private static final String MAJOR_URL = ApiConfig.baseUrl + "/gw/rank/major_rank_list";
    private static final String SCH_URL = ApiConfig.baseUrl + "/gw/rank/sch_rank_list";

    /**
     * The lists are final and handed out by reference. Adapters built on them read them directly,
     * so they are cleared and refilled in place and never replaced.
     */
    private final List<MajorModel> majorRankList = new ArrayList<>();
    private final List<SchoolModel> schRankList = new ArrayList<>();
    /**
     * Stays -1 until a reply is accepted. After that it holds the server's total, or 0 when the
     * reply has none, because getIntValue defaults to 0.
     */
    private int majorRankTotal = -1;
    private int schRankTotal = -1;
    /** Number of the latest request of each ranking; a reply to an older one is dropped. */
    private int majorRequest;
    private int schRequest;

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
    public void loadMajorRankList(final RankLoadCallback callback, String diploma, final int offset, int limit) {
        // A new map on each call, because send adds offset and limit to it.
        Map<String, Object> params = new HashMap<>();
        params.put("diploma", diploma);
        // The counter is raised before the request goes out. If a bk load and then a zk load both
        // start at offset 0, the bk reply carries number 1 while majorRequest is already 2, so
        // that reply is dropped.
        final int request = ++majorRequest;
        send(MAJOR_URL, params, offset, limit, new Reply() {
            @Override
            public void onData(JSONObject data) {
                if (request != majorRequest) {
                    return;
                }
                // The total is stored from every accepted reply, so an appended page can change
                // it.
                JSONArray rows = data.getJSONArray("major_list");
                majorRankTotal = data.getIntValue("total");
                // Only offset 0 clears the list. A later offset appends, so rows stay in the order
                // the accepted pages arrived.
                if (offset == 0) {
                    majorRankList.clear();
                }
                for (int i = 0; i < rows.size(); i++) {
                    MajorModel model = new MajorModel();
                    model.decode(rows.getJSONObject(i));
                    majorRankList.add(model);
                }
                // Called after the list is filled, so the callback can redraw right away.
                callback.onLoadSuccess();
            }

            @Override
            public void onError(int code, String message) {
                // Errors from outdated requests are dropped as well, and the list stays as it was.
                if (request == majorRequest) {
                    callback.onLoadError(code, message);
                }
            }
        });
    }

    /**
     * @param location the province name, or the "all" label for every province
     * @param type     totalrank, famous, competitiveness, salary or female
     * @param diploma  "bk" or "zk"
     */
    public void loadSchRankList(final RankLoadCallback callback, String location, String type, String diploma,
                                final int offset, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("location", location);
        params.put("rank_type", type);
        params.put("diploma", diploma);
        // Same numbering as the major ranking: only the reply to the latest school request touches
        // schRankList or reaches its callback.
        final int request = ++schRequest;
        send(SCH_URL, params, offset, limit, new Reply() {
            @Override
            public void onData(JSONObject data) {
                if (request != schRequest) {
                    return;
                }
                JSONArray rows = data.getJSONArray("sch_list");
                schRankTotal = data.getIntValue("total");
                // Offset 0 replaces the school ranking, for example after the location, type or
                // diploma changes; other offsets append.
                if (offset == 0) {
                    schRankList.clear();
                }
                for (int i = 0; i < rows.size(); i++) {
                    SchoolModel model = new SchoolModel();
                    model.decode(rows.getJSONObject(i));
                    schRankList.add(model);
                }
                callback.onLoadSuccess();
            }

            @Override
            public void onError(int code, String message) {
                if (request == schRequest) {
                    callback.onLoadError(code, message);
                }
            }
        });
    }

    /**
     * Puts offset and limit into the caller's map, overwriting any earlier values under those
     * keys, then sends the request with the given reply.
     */
    private static void send(String url, Map<String, Object> params, int offset, int limit, Reply reply) {
        params.put("offset", offset);
        params.put("limit", limit);
        Requests.getTagged(url, params, reply);
    }
}
