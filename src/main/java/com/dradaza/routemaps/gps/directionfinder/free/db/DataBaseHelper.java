/*
 * Keeps saved routes in one SQLite table. addData fills it, getData lists it in id order,
 * getItemid searches it by destination, and removeSingleline deletes by id. Every column except id
 * and saved_at is TEXT, coordinates included, so readers parse the numbers back. The schema is
 * version 1, and any upgrade drops and recreates the table.
 */
package com.dradaza.routemaps.gps.directionfinder.free.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Saved routes. Column order is fixed, readers take columns by position: 0 id, 1 saved_at,
 * 2 start name, 3 destination name, 4-7 start lat/lng and destination lat/lng, 8 time, 9 date.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "saved_routes.db";
    private static final String TABLE = "routes";

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // addData never sets saved_at, so SQLite fills it with the insert time. AUTOINCREMENT
        // keeps deleted ids from being reused, so ordering by id matches insertion order.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " saved_at TEXT DEFAULT CURRENT_TIMESTAMP, start_name TEXT, destination_name TEXT,"
                + " start_lat TEXT, start_lng TEXT, destination_lat TEXT, destination_lng TEXT,"
                + " time TEXT, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps no rows: every saved route is lost when the version number rises.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    // True when the row was stored.
    public boolean addData(String startName, String destinationName, String startLat, String startLng,
                           String destinationLat, String destinationLng, String time, String date) {
        ContentValues values = new ContentValues();
        values.put("start_name", startName);
        values.put("destination_name", destinationName);
        values.put("start_lat", startLat);
        values.put("start_lng", startLng);
        values.put("destination_lat", destinationLat);
        values.put("destination_lng", destinationLng);
        values.put("time", time);
        values.put("date", date);
        // insert returns -1 instead of throwing when the row can't be stored, hence the
        // comparison.
        return getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    public Cursor getData() {
        // The cursor comes back open and the caller must close it. SELECT * keeps the onCreate
        // column order that readers index by position.
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " ORDER BY id", null);
    }

    // Id of the first route to this destination, or -1 when there is none.
    public int getItemid(String destinationName) {
        // With duplicate destination names, ORDER BY id with LIMIT 1 picks the oldest route.
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id FROM " + TABLE + " WHERE destination_name = ? ORDER BY id LIMIT 1",
                new String[]{destinationName})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    public void removeSingleline(String id) {
        // The id is bound as a string parameter, and deleting an id that doesn't exist changes no
        // rows.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }
}
