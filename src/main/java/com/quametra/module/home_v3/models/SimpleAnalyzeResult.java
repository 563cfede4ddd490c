package com.quametra.module.home_v3.models;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick analysis of a form: each school with its count of problems, and their total.
 */
public class SimpleAnalyzeResult extends BaseModel {
    private SimpleAnalyzeModel data;

    @Override
    public void decode(JSONObject object) {
        super.decode(object);
        data = new SimpleAnalyzeModel();
        data.totalErrorCount = object.getIntValue("total_error_count");
        JSONArray list = object.getJSONArray("school_list");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            AnalyseSch school = new AnalyseSch();
            school.schName = item.getString("sch_name");
            school.minScore = item.getIntValue("min_score");
            school.errorCount = item.getIntValue("error_count");
            data.schoolList.add(school);
        }
    }

    public SimpleAnalyzeModel getData() {
        return data;
    }

    /** The schools and the total count of problems. */
    public static class SimpleAnalyzeModel {
        private int totalErrorCount;
        private final List<AnalyseSch> schoolList = new ArrayList<>();

        public int getTotalErrorCount() {
            return totalErrorCount;
        }

        public List<AnalyseSch> getSchoolList() {
            return schoolList;
        }
    }

    /** One school of the form with its admission line and count of problems. */
    public static class AnalyseSch {
        private String schName;
        private int minScore;
        private int errorCount;

        public String getSchName() {
            return schName;
        }

        public int getMinScore() {
            return minScore;
        }

        public int getErrorCount() {
            return errorCount;
        }
    }
}
