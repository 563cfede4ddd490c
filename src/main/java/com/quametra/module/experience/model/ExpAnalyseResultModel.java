package com.quametra.module.experience.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.parse.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The score distribution of a province and track: how many students reached each score (in
 * ascending score order) and the line of each admission batch.
 */
public class ExpAnalyseResultModel extends BaseModel {
    private final List<ScoreModel> scoreModels = new ArrayList<>();
    private final List<BatchModel> batchModels = new ArrayList<>();

    @Override
    public void decode(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONArray scores = json.getJSONArray("score_list");
        for (int i = 0; scores != null && i < scores.size(); i++) {
            JSONObject item = scores.getJSONObject(i);
            scoreModels.add(new ScoreModel(item.getIntValue("score"), item.getIntValue("people_cnt")));
        }
        JSONArray batches = json.getJSONArray("batch_list");
        for (int i = 0; batches != null && i < batches.size(); i++) {
            JSONObject item = batches.getJSONObject(i);
            batchModels.add(new BatchModel(item.getString("batch"), item.getIntValue("batch_score")));
        }
    }

    public List<ScoreModel> getScoreModels() {
        return scoreModels;
    }

    public List<BatchModel> getBatchModels() {
        return batchModels;
    }

    /** A score and how many students reached it. */
    public static class ScoreModel {
        private final int score;
        private final int peopleCount;

        ScoreModel(int score, int peopleCount) {
            this.score = score;
            this.peopleCount = peopleCount;
        }

        public int getScore() {
            return score;
        }

        public int getPeopleCount() {
            return peopleCount;
        }
    }

    /** An admission batch (its key, e.g. "bk1") and its line. */
    public static class BatchModel {
        private final String batch;
        private final int batchScore;

        BatchModel(String batch, int batchScore) {
            this.batch = batch;
            this.batchScore = batchScore;
        }

        public String getBatch() {
            return batch;
        }

        public int getBatchScore() {
            return batchScore;
        }
    }
}
