// area manager: written by the employment colleague
package com.quametra.module.home_v6.accecesch.manager;

import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.net.RequestClient;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module.home_v6.accecesch.model.RecommendParamModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The recommendation's parameters, shared with the recommended school list, and how many schools
 * the logged-in user's score reaches (chong), matches (wen) and safely gets into (bao) in the
 * parameters' batch.
 */
public class AccessDataManager {
    private static final String COUNT_URL = ApiConfig.baseUrl + "/gw/recommend/sch_count";
    /** Numbers the requests of every instance, so each reply finds the request it answers. */
    private static int requestCount;

    private final RecommendParamModel recommendParam = new RecommendParamModel();
    private int chongCount;
    private int wenCount;
    private int baoCount;
    private String tag;
    private AccessDataListener listener;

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
    public void requestSchCount(AccessDataListener listener) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("batch", recommendParam.getBatch());
        this.listener = listener;
        tag = "recommend_count_" + (++requestCount);
        RequestClient.getInstance().getApi().get(COUNT_URL, params, tag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(ResultMessage message) {
        if (message.getUrlCode() == null || !message.getUrlCode().equals(tag)) {
            return;
        }
        AccessDataListener target = listener;
        release();
        if (message.getCode() == 0) {
            JSONObject data = JSONObject.parseObject(message.getData());
            chongCount = data.getIntValue("chong_count");
            wenCount = data.getIntValue("wen_count");
            baoCount = data.getIntValue("bao_count");
            target.onCountsLoaded(data.getIntValue("year"));
        }
    }

    /** Forgets the request on its way; the parameters and counts stay. */
    public void release() {
        tag = null;
        listener = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
