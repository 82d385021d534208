package com.galtatia.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtatia.data.OutletData;

/**
 * Reads and writes rows of {@link LocalDatabase}. Call off the main thread.
 */
public class LocalDao {

    private final LocalDatabase database;

    LocalDao(LocalDatabase database) {
        this.database = database;
    }

    public OutletData getOutletData(String outletId) {
        if (outletId == null) return null;
        try (Cursor cursor = database.getReadableDatabase().query(LocalDatabase.TABLE_OUTLET,
                new String[]{LocalDatabase.COLUMN_OUTLET_ID, LocalDatabase.COLUMN_OUTLET_DATA, LocalDatabase.COLUMN_UPDATED_AT},
                LocalDatabase.COLUMN_OUTLET_ID + " = ?", new String[]{outletId}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return new OutletData(cursor.getString(0), cursor.getString(1), cursor.getLong(2));
            }
        }
        return null;
    }

    public void insertOutletData(OutletData outletData) {
        ContentValues values = new ContentValues();
        values.put(LocalDatabase.COLUMN_OUTLET_ID, outletData.getOutletId());
        values.put(LocalDatabase.COLUMN_OUTLET_DATA, outletData.getOutletData());
        values.put(LocalDatabase.COLUMN_UPDATED_AT, outletData.getUpdatedAt());
        database.getWritableDatabase().insertWithOnConflict(LocalDatabase.TABLE_OUTLET, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
