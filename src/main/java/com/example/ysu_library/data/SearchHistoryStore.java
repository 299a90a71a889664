/*
 * Stores search terms as rows of a SQLite table and reads them back newest first. Every method
 * opens the database lazily through getReadableDatabase or getWritableDatabase. insert adds a row
 * even when the name already exists; hasRecord lets a caller check first, and delete removes every
 * copy.
 */
package com.example.ysu_library.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史，保存在 SQLite 表 history(id, name) 中。
 */
public class SearchHistoryStore extends SQLiteOpenHelper {

    private static final String DB_NAME = "search_history.db";

    public SearchHistoryStore(Context context) {
        // Schema version 1, the table created in onCreate.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is created; the autoincrement id keeps insertion order,
        // which query sorts on.
        db.execSQL("create table history(id integer primary key autoincrement, name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean hasRecord(String name) {
        // The name is bound as an argument, so quotes in it aren't read as SQL; the match is exact
        // and case-sensitive.
        Cursor cursor = getReadableDatabase().rawQuery("select id from history where name = ?", new String[]{name});
        try {
            // True when at least one row matches.
            return cursor.moveToNext();
        } finally {
            cursor.close();
        }
    }

    public void insert(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // The same name inserted twice gives two rows, and query returns both.
        getWritableDatabase().insert("history", null, values);
    }

    /**
     * 包含 filter 的历史记录，最新的在前；filter 为空时返回全部。
     */
    public List<String> query(String filter) {
        List<String> names = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "select name from history where name like ? order by id desc", new String[]{"%" + filter + "%"});
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    public void delete(String name) {
        // Removes every row with exactly this name, duplicates included.
        getWritableDatabase().delete("history", "name = ?", new String[]{name});
    }
}
