// area manager: written by the forms colleague
package com.quametra.module.home_v3.volunteer;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module.home_v3.volunteer.zj.VolunteerSchMajModel;
import com.quametra.network.Reply;
import com.quametra.network.Requests;

/**
 * The majors one school enrols, for the major picker, each marked when the score given reaches it.
 */
public class VolunteerMajorLoader {
    private VolunteerSchMajModel schMajModel;

    /** Loads the school's majors; the callback hears 0, or the error's code. */
    public void requestMajors(String location, String schId, int score, int scoreRank, String scoreType,
                              final VolunteerCallback callback) {
        Requests.getTagged(ApiConfig.baseUrl + "/gw/zyb/get_sch_majors",
                Requests.params("location", location, "sch_id", schId,
                "score", score, "score_rank", scoreRank, "score_type", scoreType), new Reply() {
            @Override
            public void onData(JSONObject data) {
                JSONObject reply = new JSONObject();
                reply.put("data", data);
                schMajModel = new VolunteerSchMajModel();
                schMajModel.decode(reply);
                callback.onDataChanged(0);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onDataChanged(code);
            }
        });
    }

    public VolunteerSchMajModel getSchMajModel() {
        return schMajModel;
    }

    public void release() {
        schMajModel = null;
    }
}
