// area manager: written by the forms colleague
package com.quametra.module.home_v3.application;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module.zyb.AnalysisCallback;
import com.quametra.module.zyb.model.ZybAnalyseResp.ZybAnalysisResult;

/**
 * Rates a saved form against the user's score: a verdict and the counts of unreasonable and advised slots.
 */
public class AnalysisRepository {

    public void startAnalysis(String zybId, final AnalysisCallback callback) {
        FormRequests.post("/gw/zyb/analyse_zyb", FormRequests.params("zyb_id", zybId), new FormRequests.Reply() {
            @Override
            public void onSuccess(JSONObject data) {
                ZybAnalysisResult result = new ZybAnalysisResult();
                result.decode(data);
                callback.onAnalysisResult(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onAnalysisFailed(code, msg);
            }
        });
    }
}
