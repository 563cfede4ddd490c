// callback of an area manager: written by the forms colleague
package com.quametra.module.home_v3.callback;

import com.quametra.module.home_v3.models.SimpleAnalyzeResult;

/**
 * The outcome of a form's quick analysis.
 */
public interface AnalyzeCallback {
    void onAnalyzeResult(SimpleAnalyzeResult result);

    void onAnalyzeError(int code, String msg);
}
