package com.pellaria.xhb.tv.db;

import static com.pellaria.xhb.tv.constant.Globals.TABLE_NAME;
import static com.pellaria.xhb.tv.constant.Globals.VIDEO_ID;
import static com.pellaria.xhb.tv.constant.Globals.VIDEO_INDEX;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The play history database: one row per video with the index of the episode last played.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + VIDEO_ID + " TEXT, " + VIDEO_INDEX + " TEXT)");
    }

    /** Version 1 is the only one. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
