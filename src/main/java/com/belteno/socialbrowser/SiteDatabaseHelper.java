/*
 * Stores a list of sites and a small key-value settings table in a local SQLite database, creating
 * both tables and seeding the settings rows when the database is first made. Callers check for a
 * site by name, read every site row, or read the value of the setting row with id 0. Each query
 * opens a cursor, reads it and closes it before returning. Raising the schema version drops both
 * tables and rebuilds them, so stored rows do not survive an upgrade.
 */
package com.belteno.socialbrowser;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class SiteDatabaseHelper extends SQLiteOpenHelper {
    private Context context;

    public SiteDatabaseHelper(Context context) {
        // Version 1 is what onUpgrade compares against; raising it triggers the drop-and-recreate
        // path.
        super(context, "webview_dbs.db", null, 1);
        this.context = context;
    }

    /**
     * Returns true as soon as the query yields any row with that name, so duplicate names still
     * count as one match; a null name is turned by String.valueOf into the text "null" and matched
     * as such.
     */
    public final Boolean containsSite(String name) {
        Cursor cursor = this.getReadableDatabase()
                .rawQuery("select * from main where name = ?", new String[]{String.valueOf(name)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            try {
                cursor.close();
                return true;
            } catch (Exception e) {
                return true;
            }
        }

        try {
            cursor.close();
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public final List<Site> getAllSites() {
        ArrayList<Site> list = new ArrayList<Site>();
        Cursor cursor = this.getReadableDatabase().rawQuery("select * from main", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Column indexes 0, 1 and 2 follow the create order in onCreate: name, link, img.
            list.add(new Site(cursor.getString(0), cursor.getString(1), cursor.getInt(2)));
            cursor.moveToNext();
        }

        try {
            cursor.close();
        } catch (Exception e) {
        }

        return list;
    }

    /**
     * Reads the row with id 0, seeded as 'false' on creation; returns an empty string when that
     * row is absent.
     */
    public final String getSettingValue() {
        Cursor cursor = this.getReadableDatabase().rawQuery(new StringBuilder().append("select value from setting where id = '").append(0).append("'").toString(), null);
        cursor.moveToFirst();
        if (cursor.isAfterLast()) {
            try {
                cursor.close();
            } catch (Exception e) {
            }

            return "";
        }

        String result = cursor.getString(0);
        try {
            cursor.close();
        } catch (Exception e) {
        }

        return result;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table IF NOT EXISTS main (name TEXT,link TEXT,img INTEGER );");
        db.execSQL("create table IF NOT EXISTS setting (id INTEGER,value TEXT);");
        db.execSQL("insert into setting values ('0','false');");
        db.execSQL("insert into setting values ('1','0');");
        db.execSQL("insert into setting values ('2','0');");
        db.execSQL("insert into setting values ('3','0');");
        db.execSQL("insert into setting values ('4','0');");
        db.execSQL("insert into setting values ('20','0');");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables go, so saved sites and changed settings are reset to the seeded values.
        db.execSQL("drop table IF EXISTS main");
        db.execSQL("drop table IF EXISTS setting");
        this.onCreate(db);
    }
}
