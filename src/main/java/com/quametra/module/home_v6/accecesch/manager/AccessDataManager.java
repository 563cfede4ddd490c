// area manager: written by the employment colleague
package com.quametra.module.home_v6.accecesch.manager;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module.home_v6.accecesch.model.RecommendParamModel;
import com.quametra.network.Reply;
import com.quametra.network.Requests;

import java.util.HashMap;
import java.util.Map;

/**
 * The recommendation's parameters, shared with the recommended school list, and how many schools
 * the logged-in user's score reaches (chong), matches (wen) and safely gets into (bao) in the
 * parameters' batch.
 */
public class AccessDataManager {
    private static final String COUNT_URL = ApiConfig.baseUrl + "/gw/recommend/sch_count";

    private final RecommendParamModel recommendParam = new RecommendParamModel();
    private int chongCount;
    private int wenCount;
    private int baoCount;
    /** Number of the latest request; a reply to an older one is dropped. */
    private int request;

    public RecommendParamModel getRecommendParam() {
        return recommendParam;
    }

    public int getChongCount() {
        return chongCount;
    }

    public int getWenCount() {
        return wenCount;
    }

    public int getBaoCount() {
        return baoCount;
    }

    /** Asks for the counts of the parameters' batch; a failed request leaves the last counts. */
    public void requestSchCount(final AccessDataListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("batch", recommendParam.getBatch());
        final int sent = ++request;
        Requests.getTagged(COUNT_URL, params, new Reply() {
            @Override
            public void onData(JSONObject data) {
                if (sent == request) {
                    chongCount = data.getIntValue("chong_count");
                    wenCount = data.getIntValue("wen_count");
                    baoCount = data.getIntValue("bao_count");
                    listener.onCountsLoaded(data.getIntValue("year"));
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /** Forgets the request on its way; the parameters and counts stay. */
    public void release() {
        request++;
    }
}
