// area manager: written by the employment colleague
package com.quametra.module.home_v6.accecesch.data;

import android.text.TextUtils;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;
import com.quametra.global.AppGlobal;
import com.quametra.module.home_v6.accecesch.model.RecommendParamModel;
import com.quametra.module.home_v6.accecesch.model.SchRecommendModel$DataEntity;
import com.quametra.module.home_v6.accecesch.model.SchoolModel;
import com.quametra.network.Reply;
import com.quametra.network.Requests;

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

    private final List<SchoolModel> schoolList = new ArrayList<>();
    private int totalCount;
    private int chongCount;
    private int wenCount;
    private int baoCount;
    /** Number of the latest request; a reply to an older one is dropped. */
    private int request;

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
                     final AccessSchDataListener listener) {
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
        final int start = param.getStart();
        final int sent = ++request;
        Requests.getTagged(LIST_URL, params, new Reply() {
            @Override
            public void onData(JSONObject json) {
                if (sent != request) {
                    return;
                }
                SchRecommendModel$DataEntity data = new SchRecommendModel$DataEntity();
                data.decode(json);
                totalCount = data.getSchTotal();
                chongCount = data.getChongCount();
                wenCount = data.getWenCount();
                baoCount = data.getBaoCount();
                if (start == 0) {
                    schoolList.clear();
                }
                schoolList.addAll(data.getSchList());
                listener.onListLoaded(start);
            }

            @Override
            public void onError(int code, String message) {
                if (sent == request) {
                    listener.onLoadFailed(code, message);
                }
            }
        });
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
        request++;
    }
}
