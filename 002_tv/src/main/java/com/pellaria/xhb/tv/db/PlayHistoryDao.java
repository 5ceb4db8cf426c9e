/*
 * Stores the last played index for each video id in the SQLite table play_history, reached through
 * DBOpenHelper on database xhb.db. queryData reads the index and records in flag whether a row was
 * missing. updateData then inserts when flag is set and updates otherwise, so queryData must run
 * before updateData for the same video. Every method opens and closes its own database handle.
 */
package com.pellaria.xhb.tv.db;

import static com.pellaria.xhb.tv.constant.Globals.TABLE_NAME;
import static com.pellaria.xhb.tv.constant.Globals.VIDEO_ID;
import static com.pellaria.xhb.tv.constant.Globals.VIDEO_INDEX;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PlayHistoryDao {
    private DBOpenHelper dbOpenHelper;
    /**
     * Reflects only the latest queryData call, whatever video it asked about. A fresh DAO starts
     * false, so updateData without a prior query only updates, and with no existing row for that
     * id nothing is saved.
     */
    private boolean flag = false;

    public PlayHistoryDao(Context context){
        dbOpenHelper = new DBOpenHelper(context, "xhb.db", null, 1);
    }

    public String queryData(String videoID){
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
        // The oldest matching row by id gives the index and clears flag. With no row, "0" is
        // returned and flag is set.
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, new String[]{VIDEO_INDEX}, VIDEO_ID + "=?", new String[]{videoID}, null, null, "id asc");

        String videoIndex = "0";
        if (cursor.moveToFirst()){
            videoIndex = cursor.getString(cursor.getColumnIndex(VIDEO_INDEX));
            flag = false;
        }else {
            flag = true;
        }
        cursor.close();
        sqLiteDatabase.close();

        return videoIndex;
    }

    /**
     * After queryData("7") finds no row, updateData("7", "3") inserts id 7 with index 3 and clears
     * flag, so the next call updates that row instead.
     */
    public void updateData(String videoID, String videoIndex){
        if (flag){
            insertData(videoID, videoIndex);
            flag = false;
        }else {
            SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put(VIDEO_INDEX, videoIndex);

            sqLiteDatabase.update(TABLE_NAME, contentValues, VIDEO_ID + "=?", new String[]{videoID});
            sqLiteDatabase.close();
        }
    }

    public void insertData(String videoID, String videoIndex){
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(VIDEO_ID, videoID);
        contentValues.put(VIDEO_INDEX, videoIndex);

        sqLiteDatabase.insert(TABLE_NAME, VIDEO_ID, contentValues);
        sqLiteDatabase.close();
    }
}
