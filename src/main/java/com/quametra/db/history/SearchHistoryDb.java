/*
 * Keeps searched keywords in LocalDb's search_history table, with each row tagged by a type so the
 * lists of different types stay apart. insert adds a row even for a keyword and type pair that is
 * already stored. contains tells whether such a pair exists, and loadKeywords reads back the
 * newest keywords of one type.
 */
package com.quametra.db.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quametra.db.LocalDb;

import java.util.ArrayList;

/**
 * The keywords searched before, by type ("sch" or "major"), newest first.
 */
public class SearchHistoryDb {
    /** The most keywords loadKeywords gives. */
    private static final int MAX_KEYWORDS = 10;

    public static boolean contains(Context context, String keyword, String type) {
        // Matches keyword and type exactly, both bound as arguments; the selected value is ignored
        // and only whether a row exists counts.
        Cursor cursor = LocalDb.get(context).getReadableDatabase().rawQuery(
                "SELECT 1 FROM search_history WHERE keyword = ? AND type = ?", new String[] {keyword, type});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public static void insert(Context context, String keyword, String type, String extra) {
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        values.put("type", type);
        values.put("extra", extra);
        values.put("time", System.currentTimeMillis());
        LocalDb.get(context).getWritableDatabase().insert("search_history", null, values);
    }

    public static ArrayList<String> loadKeywords(Context context, String type) {
        ArrayList<String> keywords = new ArrayList<>();
        // Newest first by time, then by _id for equal times; with 14 rows of one type, only the 10
        // newest come back.
        Cursor cursor = LocalDb.get(context).getReadableDatabase().rawQuery(
                "SELECT keyword FROM search_history WHERE type = ? ORDER BY time DESC, _id DESC LIMIT ?",
                new String[] {type, String.valueOf(MAX_KEYWORDS)});
        try {
            while (cursor.moveToNext()) {
                keywords.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return keywords;
    }
}
