/*
 * Holds the reply of a form's analysis in a nested model. Its decode runs the base decode first,
 * then reads four keys of the JSON object into the verdict, its wording and two counts, which the
 * getters return unchanged.
 */
package com.quametra.module.zyb.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

/**
 * The reply of a form's analysis.
 */
public class ZybAnalyseResp {

    /** The new analysis: the verdict (1 best, 3 unreasonable, else fair), its wording and the counts. */
    public static class ZybAnalysisResult extends BaseModel {
        private int analysisEva;
        private String analysisResultView;
        private int unreasonableCount;
        private int adviseCount;

        @Override
        public void decode(JSONObject object) {
            super.decode(object);
            // getIntValue yields 0 when the key is absent, and a verdict of 0 is neither 1 nor 3,
            // so it counts as fair.
            analysisEva = object.getIntValue("analysis_eva");
            // The JSON key analysis_eva_view is stored under the differently named
            // analysisResultView.
            analysisResultView = object.getString("analysis_eva_view");
            unreasonableCount = object.getIntValue("unreasonable_count");
            adviseCount = object.getIntValue("advise_count");
        }

        public int getAnalysisEva() {
            return analysisEva;
        }

        public String getAnalysisResultView() {
            return analysisResultView;
        }

        public int getUnreasonableCount() {
            return unreasonableCount;
        }

        public int getAdviseCount() {
            return adviseCount;
        }
    }
}
