/*
 * Writes and reads the score table of LocalDb. save adds one row per call and never replaces
 * earlier ones; getScores turns every row back into a ScoreModel. Both go through LocalDb.get, so
 * they work on the app's single open database.
 */
package com.quametra.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quametra.db.LocalDb;
import com.quametra.module.home_new.model.ScoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The scores entered on this device for the school filter (score, rank in the grade, grade size),
 * newest first.
 */
public class ScoreDao {

    public static List<ScoreModel> getScores(Context context) {
        List<ScoreModel> scores = new ArrayList<>();
        // Rows with equal times, such as two saves in the same millisecond, fall back to _id, so
        // the later insert still comes first.
        Cursor cursor = LocalDb.get(context).getReadableDatabase().rawQuery(
                "SELECT score, grade_rank, grade_cnt, time FROM score ORDER BY time DESC, _id DESC", null);
        try {
            while (cursor.moveToNext()) {
                ScoreModel score = new ScoreModel();
                score.setScore(cursor.getInt(0));
                score.setRankGrade(cursor.getInt(1));
                score.setGradeCnt(cursor.getInt(2));
                score.setUpdateTime(cursor.getLong(3));
                scores.add(score);
            }
        } finally {
            cursor.close();
        }
        return scores;
    }

    public static void save(Context context, ScoreModel score) {
        ContentValues values = new ContentValues();
        values.put("score", score.getScore());
        values.put("grade_rank", score.getRankGrade());
        values.put("grade_cnt", score.getGradeCnt());
        // The stored time is the moment of saving; any update time already set on the ScoreModel
        // is not written.
        values.put("time", System.currentTimeMillis());
        LocalDb.get(context).getWritableDatabase().insert("score", null, values);
    }
}
