package com.galtatia.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The device's store of outlet data: one table of outlet JSON keyed by outlet id.
 */
public class LocalDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "local_outlet.db";
    private static final int DATABASE_VERSION = 1;

    static final String TABLE_OUTLET = "outlet_data";
    static final String COLUMN_OUTLET_ID = "outlet_id";
    static final String COLUMN_OUTLET_DATA = "outlet_data";
    static final String COLUMN_UPDATED_AT = "updated_at";

    private static volatile LocalDatabase INSTANCE;

    private final LocalDao localDao;

    private LocalDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        localDao = new LocalDao(this);
    }

    public static LocalDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (LocalDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocalDatabase(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    public LocalDao localDao() {
        return localDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_OUTLET + " ("
                + COLUMN_OUTLET_ID + " TEXT PRIMARY KEY NOT NULL, "
                + COLUMN_OUTLET_DATA + " TEXT, "
                + COLUMN_UPDATED_AT + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OUTLET);
        onCreate(db);
    }
}
