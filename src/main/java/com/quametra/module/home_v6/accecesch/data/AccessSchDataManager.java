// area manager: written by the employment colleague
package com.quametra.module.home_v6.accecesch.data;

import android.text.TextUtils;

import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.net.RequestClient;

import com.alibaba.fastjson.JSONObject;
import com.quametra.global.AppGlobal;
import com.quametra.module.home_v6.accecesch.model.RecommendParamModel;
import com.quametra.module.home_v6.accecesch.model.SchRecommendModel$DataEntity;
import com.quametra.module.home_v6.accecesch.model.SchoolModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recommended schools for a score, page by page, under the shared parameters (batch,
 * chong/wen/bao level, sort and filters; filters and sort are for members). A page from start 0
 * replaces the list, a later one appends to it.
 */
public class AccessSchDataManager {
    private static final String LIST_URL = ApiConfig.baseUrl + "/gw/recommend/sch_list";
    private static final int PAGE_SIZE = 20;
    /** Numbers the requests of every instance, so each reply finds the request it answers. */
    private static int requestCount;

    private final List<SchoolModel> schoolList = new ArrayList<>();
    private int totalCount;
    private int chongCount;
    private int wenCount;
    private int baoCount;
    private String tag;
    private int start;
    private AccessSchDataListener listener;

    /** The parameters of the chong/wen/bao overview, so the level chosen there applies here. */
    public RecommendParamModel getRecommendParam() {
        return AppGlobal.getInstance().getAccessDataManager().getRecommendParam();
    }

    public List<SchoolModel> getSchoolList() {
        return schoolList;
    }

    /** Schools of the chosen level under the filters. */
    public int getTotalCount() {
        return totalCount;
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

    /**
     * Asks for a page from the parameters' start, for that score (a score of 0 uses the user's
     * own), province name, wenli ("wen" or "li") and diploma ("bk", "zk" or "").
     */
    public void load(int score, int scoreRank, String scoreType, String location, String wenli, String diploma,
                     AccessSchDataListener listener) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RecommendParamModel param = getRecommendParam();
        Map<String, Object> params = new HashMap<>();
        params.put("score", score);
        params.put("score_rank", scoreRank);
        params.put("score_type", scoreType);
        params.put("location", location);
        params.put("wenli", wenli);
        params.put("diploma", diploma);
        params.put("batch", param.getBatch());
        params.put("start", param.getStart());
        params.put("count", PAGE_SIZE);
        params.put("difficult_level", param.getDifficultLevel());
        params.put("sch_sortby", param.getSchSortby());
        params.put("loc_province_list", TextUtils.join(",", param.getLocProvinceList()));
        params.put("sch_level_list", TextUtils.join(",", param.getSchLevelList()));
        params.put("major_type_list", TextUtils.join(",", param.getMajorTypeList()));
        this.listener = listener;
        start = param.getStart();
        tag = "recommend_list_" + (++requestCount);
        RequestClient.getInstance().getApi().get(LIST_URL, params, tag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(ResultMessage message) {
        if (message.getUrlCode() == null || !message.getUrlCode().equals(tag)) {
            return;
        }
        AccessSchDataListener target = listener;
        release();
        if (message.getCode() != 0) {
            target.onLoadFailed(message.getCode(), message.getMessage());
            return;
        }
        SchRecommendModel$DataEntity data = new SchRecommendModel$DataEntity();
        data.decode(JSONObject.parseObject(message.getData()));
        totalCount = data.getSchTotal();
        chongCount = data.getChongCount();
        wenCount = data.getWenCount();
        baoCount = data.getBaoCount();
        if (start == 0) {
            schoolList.clear();
        }
        schoolList.addAll(data.getSchList());
        target.onListLoaded(start);
    }

    /** The filters changed: the counts of the last query no longer hold until the next reply. */
    public void reset() {
        totalCount = 0;
        chongCount = 0;
        wenCount = 0;
        baoCount = 0;
    }

    /** The list closed: clears its rows and the level, sort and filters (the batch stays). */
    public void clear() {
        schoolList.clear();
        reset();
        getRecommendParam().reset();
    }

    /** Forgets the request on its way; its reply is dropped. */
    public void release() {
        tag = null;
        listener = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
