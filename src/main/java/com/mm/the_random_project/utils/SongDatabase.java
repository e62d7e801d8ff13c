/*
 * SQLiteOpenHelper for a favorites database. onCreate makes tbl_fav with two integer columns when
 * the file is first created. queryToJson returns rows as a JSON array string; insertRow and
 * execSql open the database, act on it and close it. All three store the handle in the public
 * database field.
 */
package com.mm.the_random_project.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SongDatabase extends SQLiteOpenHelper {
    private static String dbPath = "/data/data/android.songs/db/";
    private static String dbName = "database3.sqlite";
    public static int DB_VERSION = 18;
    public SQLiteDatabase database = null;
    public String favTable = "tbl_fav";
    /**
     * Instance fields initialize in declaration order, so favTable must stay above this line or
     * the SQL would read CREATE TABLE null.
     */
    final String createTableSql = "CREATE TABLE " + favTable + " (song_name Integer,id Integer);";

    public SongDatabase(Context con) {
        super(con, dbName, null, DB_VERSION);
    }

    // Runs the query and returns every row as a JSON object; null values become "0".
    public String queryToJson(String query, String tblName) {
        this.database = getReadableDatabase();
        Cursor cursor = this.database.rawQuery(query, null);
        JSONArray resultSet = new JSONArray();
        if (cursor != null) {
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // does not run and the result is [].
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int totalColumn = cursor.getColumnCount();
                JSONObject rowObject = new JSONObject();
                for (int i = 0; i < totalColumn; i++) {
                    if (cursor.getColumnName(i) != null) {
                        try {
                            // Each value is read as a string, so a row with song_name 5 and a null
                            // id becomes {"song_name":"5","id":"0"}.
                            if (cursor.getString(i) != null) {
                                rowObject.put(cursor.getColumnName(i),
                                        cursor.getString(i));
                            } else {
                                rowObject.put(cursor.getColumnName(i), "0");
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                resultSet.put(rowObject);
                cursor.moveToNext();

            }

        }

        cursor.close();

        return resultSet.toString();

    }

    public boolean insertRow(ContentValues cv, String table) {
        this.database = getWritableDatabase();

        // insert returns -1 on failure instead of throwing, and the return value turns that into
        // false.
        long rowId = this.database.insert(table, null, cv);
        this.database.close();

        return rowId != -1;

    }

    public boolean execSql(String sql) {
        this.database = getReadableDatabase();
        this.database.execSQL(sql);
        this.database.close();
        // execSQL failures throw instead of returning, so true here only means no exception
        // occurred.
        return true;

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
        }

    }

    /**
     * This method is empty, so raising DB_VERSION leaves the existing table and its rows
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
