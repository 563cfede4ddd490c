// callback of an area manager: written by the forms colleague
package com.quametra.module.zyb;

import com.quametra.module.zyb.model.ZybAnalyseResp.ZybAnalysisResult;

/**
 * The outcome of a form's analysis.
 */
public interface AnalysisCallback {
    void onAnalysisResult(ZybAnalysisResult result);

    void onAnalysisFailed(int code, String msg);
}
