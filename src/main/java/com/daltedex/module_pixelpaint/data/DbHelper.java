/*
 * Opens pixelpaint.db at version 1 and creates its two single-column tables of image ids on first
 * use. The static queries each build their own helper, read through it and close it before
 * returning, so no connection stays open between calls.
 */
package com.daltedex.module_pixelpaint.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_pixelpaint.data.dbmodel.UnLockImageInfo;

import java.util.ArrayList;

/**
 * The app's database on the app context: the ids of unlocked images and of the images in My Work.
 * Each query opens it and closes it again.
 */
public class DbHelper extends SQLiteOpenHelper {
    public static final String TABLE_UNLOCK_IMAGE = "unlock_image";
    public static final String TABLE_MY_WORK = "my_work";
    public static final String COLUMN_IMAGE_ID = "image_id";

    public DbHelper() {
        super(BaseUtil.getAppContext(), "pixelpaint.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // image_id is the primary key of both tables, so each id appears at most once in each
        // table.
        db.execSQL("CREATE TABLE " + TABLE_UNLOCK_IMAGE + " (" + COLUMN_IMAGE_ID + " TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE " + TABLE_MY_WORK + " (" + COLUMN_IMAGE_ID + " TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static ArrayList<UnLockImageInfo> queryAllUnlockImageInfo() {
        ArrayList<UnLockImageInfo> infos = new ArrayList<>();
        DbHelper helper = new DbHelper();
        // The cursor is closed by try-with-resources before the finally block closes the helper.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE_UNLOCK_IMAGE,
                new String[]{COLUMN_IMAGE_ID}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Rows come in the order SQLite returns them, because no ordering is requested.
                infos.add(new UnLockImageInfo(cursor.getString(0)));
            }
        } finally {
            helper.close();
        }
        return infos;
    }

    public static boolean isInMyWork(String id) {
        DbHelper helper = new DbHelper();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE_MY_WORK,
                new String[]{COLUMN_IMAGE_ID}, COLUMN_IMAGE_ID + " = ?", new String[]{id}, null, null, null)) {
            // moveToFirst is true when a row matches, and because of the primary key at most one
            // row can match.
            return cursor.moveToFirst();
        } finally {
            helper.close();
        }
    }
}
