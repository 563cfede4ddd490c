/*
 * Sends one GET with the user's score data and passes the outcome to a DreamSchListCallback,
 * turning both a non-zero reply code and a transport failure into onDreamSchListFailed.
 */
package com.quametra.module.home_new;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.network.IRequest;
import anno.httpconnection.httpslib.network.RequestCallback;
import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module.home_new.model.DreamSchModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server which schools a score can dream of in a province and track.
 */
public class DreamSchoolManager {
    private static final String DREAM_URL = ApiConfig.baseUrl + "/gw/dream_school/recommend";

    /**
     * The entered score (inputScore) goes first; score and rank are the session's, as text, and
     * null when the session has none.
     */
    public void requestDreamSchList(String inputScore, String wenli, String location, String rankGrade,
                                    String gradeNums, String rank, String score, final DreamSchListCallback callback) {
        // All seven keys are always put, null values included; HashMap accepts them, and how a
        // null is sent is left to the request service.
        Map<String, Object> params = new HashMap<>();
        params.put("input_score", inputScore);
        params.put("wenli", wenli);
        params.put("location", location);
        params.put("rank_grade", rankGrade);
        params.put("grade_nums", gradeNums);
        params.put("rank", rank);
        params.put("score", score);
        IRequest request = (IRequest) AppContextHolder.getInstance().getService("httpRequest");
        request.get(DREAM_URL, params, true, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // A reply with a non-zero code is reported with that code as the error, so callers
                // see server and network failures through one method.
                if (result.getIntValue("code") != 0) {
                    callback.onDreamSchListFailed(result.getIntValue("code"));
                    return;
                }
                DreamSchModel model = new DreamSchModel();
                // The whole reply is decoded, not just a "data" part.
                model.decode(result);
                callback.onDreamSchListLoaded(model);
            }

            @Override
            public void onFailure(int errorNo) {
                callback.onDreamSchListFailed(errorNo);
            }
        });
    }
}
