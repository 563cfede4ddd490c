package com.quametra.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own database on the device: past search keywords and the scores entered for the
 * school filter.
 */
public class LocalDb extends SQLiteOpenHelper {
    private static LocalDb instance;
    private final Context appContext;

    private LocalDb(Context appContext) {
        super(appContext, "quametra_local.db", null, 1);
        this.appContext = appContext;
    }

    /** The database of the app's context; a new app context (a fresh start) opens its own. */
    public static synchronized LocalDb get(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            if (instance != null) {
                instance.close();
            }
            instance = new LocalDb(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT NOT NULL,"
                + " type TEXT NOT NULL, extra TEXT, time INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE score (_id INTEGER PRIMARY KEY AUTOINCREMENT, score INTEGER NOT NULL,"
                + " grade_rank INTEGER NOT NULL, grade_cnt INTEGER NOT NULL, time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
