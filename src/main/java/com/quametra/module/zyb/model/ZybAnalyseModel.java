package com.quametra.module.zyb.model;

import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

/**
 * The last analysis of a form as a saved form carries it: the verdict (1 best, 3 unreasonable,
 * else fair), its wording and the counts of unreasonable and advised slots.
 */
public class ZybAnalyseModel extends BaseModel {
    private int analysis_eva;
    private String analysis_eva_view;
    private int unreasonable_count;
    private int advise_count;

    @Override
    public void decode(JSONObject object) {
        super.decode(object);
        analysis_eva = object.getIntValue("analysis_eva");
        analysis_eva_view = object.getString("analysis_eva_view");
        unreasonable_count = object.getIntValue("unreasonable_count");
        advise_count = object.getIntValue("advise_count");
    }

    public int getAnalysis_eva() {
        return analysis_eva;
    }

    public String getAnalysis_eva_view() {
        return analysis_eva_view;
    }

    public int getUnreasonable_count() {
        return unreasonable_count;
    }

    public int getAdvise_count() {
        return advise_count;
    }
}
