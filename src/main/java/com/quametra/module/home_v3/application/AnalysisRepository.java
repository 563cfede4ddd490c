// area manager: written by the forms colleague
package com.quametra.module.home_v3.application;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module.zyb.AnalysisCallback;
import com.quametra.module.zyb.model.ZybAnalyseResp.ZybAnalysisResult;
import com.quametra.network.Reply;
import com.quametra.network.Requests;

/**
 * Rates a saved form against the user's score: a verdict and the counts of unreasonable and advised slots.
 */
public class AnalysisRepository {

    public void startAnalysis(String zybId, final AnalysisCallback callback) {
        Requests.postTagged(ApiConfig.baseUrl + "/gw/zyb/analyse_zyb", Requests.params("zyb_id", zybId), new Reply() {
            @Override
            public void onData(JSONObject data) {
                ZybAnalysisResult result = new ZybAnalysisResult();
                result.decode(data);
                callback.onAnalysisResult(result);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onAnalysisFailed(code, msg);
            }
        });
    }
}
