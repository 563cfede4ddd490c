// area manager: written by the forms colleague
package com.quametra.module.search;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.module.search.v2.SchoolModelV2;
import com.quametra.network.Reply;
import com.quametra.network.Requests;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches schools ("sch": SchoolModelV2) or majors ("major": MajorModel) by name for the volunteer search,
 * or lists the schools the user collected ("collect"),
 * a page at a time; a search from offset 0 starts the results afresh. Only the latest search's reply counts.
 */
public class SearchLoader {
    /**
     * Sent as "size" with every request, whatever offset the caller passes.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Pages build up in this one list, which is cleared only by a reply for offset 0 or by
     * release; getResults hands out this same list, so callers see later pages appended to it.
     */
    private final List<BaseModel> results = new ArrayList<>();
    private int totalCount;
    /**
     * Ticket of the newest search; any reply carrying an older ticket is ignored.
     */
    private int latest;

    public void search(int scoreRank, String location, String wenli, int batch, String keyword, final String type,
                       final int offset, final SearchCallback callback) {
        // Example: searches with tickets 1 and 2 are both in flight; if the reply to 1 arrives
        // last, it finds latest == 2 and is dropped.
        final int request = ++latest;
        Requests.getTagged(ApiConfig.baseUrl + "/gw/zyb/search",
                Requests.params("score_rank", scoreRank, "location", location,
                "wenli", wenli, "batch", batch, "keyword", keyword, "type", type, "offset", offset, "size", PAGE_SIZE),
                new Reply() {
                    @Override
                    public void onData(JSONObject data) {
                        if (request != latest) {
                            return;
                        }
                        // The list is cleared when the reply arrives rather than when the request
                        // is sent, so the old results stay until the new first page replaces them.
                        if (offset == 0) {
                            results.clear();
                        }
                        JSONArray list = data.getJSONArray("list");
                        for (int i = 0; list != null && i < list.size(); i++) {
                            // Only "major" builds a MajorModel; "sch", "collect" and any other
                            // type decode as SchoolModelV2.
                            BaseModel item = "major".equals(type) ? new MajorModel() : new SchoolModelV2();
                            item.decode(list.getJSONObject(i));
                            results.add(item);
                        }
                        // Each reply overwrites the total rather than adding to it.
                        totalCount = data.getIntValue("total");
                        callback.onSearchResult(data.getIntValue("has_next") == 1);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On an error the results stay unchanged, and onSearchEnd is called
                        // instead of onSearchResult.
                        if (request == latest) {
                            callback.onSearchEnd();
                        }
                    }
                });
    }

    public List<BaseModel> getResults() {
        return results;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void release() {
        // Bumping the ticket makes any reply still in flight stale, so it cannot refill the list
        // after it is cleared.
        latest++;
        results.clear();
        totalCount = 0;
    }
}
