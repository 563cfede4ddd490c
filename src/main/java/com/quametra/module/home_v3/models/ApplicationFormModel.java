/*
 * decode fills the fields from one JSON object, mapping keys onto fields under other names (title
 * to name, m_time to update time, wenli to subject type, filter_view to filter). An
 * analysis_result object becomes a ZybAnalyseModel. Each batch_list entry becomes an
 * ApplicationBatchListModel, which decodes its groups, which decode their ApplicationModel slots.
 * After decoding, setters let callers change the id, name, remarks, update time, school id and
 * analysis id.
 */
package com.quametra.module.home_v3.models;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.module.zyb.model.ZybAnalyseModel;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * An application form: a row of the form list, or a whole form with its batches of slots, the
 * score it was made for and its last analysis.
 */
public class ApplicationFormModel extends BaseModel {
    private String zybId;
    private String name;
    private String remarks;
    private String updateTime;
    private String filter;
    private String batchName;
    private int subjectType;
    private int score;
    private int scoreRank;
    private String scoreType;
    private String majorName;
    private String schoolName;
    private String schoolId;
    private ZybAnalyseModel analysis;
    private String analysisId;
    private int showType;
    /**
     * Final and returned live by getBatchList, so changes callers make to it change this form;
     * decode clears it before refilling.
     */
    private final List<ApplicationBatchListModel> batchList = new ArrayList<>();

    @Override
    public void decode(JSONObject object) {
        super.decode(object);
        // Absent string keys give null, and absent int keys give 0 through getIntValue.
        zybId = object.getString("zyb_id");
        name = object.getString("title");
        remarks = object.getString("remarks");
        updateTime = object.getString("m_time");
        filter = object.getString("filter_view");
        batchName = object.getString("batch_name");
        subjectType = object.getIntValue("wenli");
        score = object.getIntValue("score");
        scoreRank = object.getIntValue("score_rank");
        scoreType = object.getString("score_type");
        majorName = object.getString("major_name");
        schoolName = object.getString("sch_name");
        analysisId = object.getString("analysis_id");
        showType = object.getIntValue("show_type");
        JSONObject result = object.getJSONObject("analysis_result");
        // Reset first so that decoding an object without analysis_result drops an analysis read
        // before.
        analysis = null;
        if (result != null) {
            analysis = new ZybAnalyseModel();
            analysis.decode(result);
        }
        // Cleared so a repeated decode replaces the batches rather than appending to them.
        batchList.clear();
        JSONArray list = object.getJSONArray("batch_list");
        for (int i = 0; list != null && i < list.size(); i++) {
            ApplicationBatchListModel batch = new ApplicationBatchListModel();
            batch.decode(list.getJSONObject(i));
            batchList.add(batch);
        }
    }

    /**
     * This id is what ApplicationFormAdapter stores on a delete tap and matches in
     * removeDeletedItem.
     */
    public String getZybId() {
        return zybId;
    }

    public void setZybId(String zybId) {
        this.zybId = zybId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getFilter() {
        return filter;
    }

    public String getBatchName() {
        return batchName;
    }

    /** The track, 1 arts or 2 science (0 for none). */
    public int getSubjectType() {
        return subjectType;
    }

    public int getScore() {
        return score;
    }

    public int getScoreRank() {
        return scoreRank;
    }

    public String getScoreType() {
        return scoreType;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public ZybAnalyseModel getAnalysis() {
        return analysis;
    }

    public String getAnalysisId() {
        return analysisId;
    }

    public void setAnalysisId(String analysisId) {
        this.analysisId = analysisId;
    }

    /** 1 for a form made in the teachers' editor, 0 for a personal one. */
    public int getShowType() {
        return showType;
    }

    public List<ApplicationBatchListModel> getBatchList() {
        return batchList;
    }
}
