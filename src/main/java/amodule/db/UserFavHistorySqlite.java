/*
 * Keeps a list of dishes in a SQLite table whose database file is named after the table. The code
 * column is unique and the autoincrement id gives the order. Adding a code that exists deletes its
 * row and inserts a new one, so it gets a higher id. Rows are read in pages ordered by id
 * descending, so that code comes first.
 */
package amodule.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The dishes of one table (the browsing history in tbHistoryDish), one row to a code, newest
 * first.
 */
public class UserFavHistorySqlite extends SQLiteOpenHelper {
    private final String table;

    public UserFavHistorySqlite(Context context, String table, int version) {
        // One database per table name, so helpers for different tables never share a file.
        super(context, table + ".db", null, version);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: getDataInDB reads columns by index 0 to 3 as id, code, name and
        // img.
        db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " code TEXT UNIQUE, name TEXT, img TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the dish, or moves it to the top when it is there already. */
    public void addData(String code, String name, String img) {
        SQLiteDatabase db = getWritableDatabase();
        // Without this delete, the insert would fail on the unique code and the old row would keep
        // its place.
        db.delete(table, "code = ?", new String[]{code});
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("name", name);
        values.put("img", img);
        db.insert(table, null, values);
    }

    /** Page 1 is the newest pageSize rows. */
    public ArrayList<Map<String, String>> getDataInDB(int page, int pageSize) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, "id DESC",
                (page - 1) * pageSize + "," + pageSize);
        while (cursor.moveToNext()) {
            Map<String, String> map = new HashMap<>();
            // The keys differ from the column names, so callers read dishId, dishCode, dishName
            // and dishImg.
            map.put("dishId", cursor.getString(0));
            map.put("dishCode", cursor.getString(1));
            map.put("dishName", cursor.getString(2));
            map.put("dishImg", cursor.getString(3));
            list.add(map);
        }
        cursor.close();
        return list;
    }

    public void deleteById(int id) {
        // Deletes by row id, not by code. The id comes from a row's dishId value.
        getWritableDatabase().delete(table, "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteAll() {
        getWritableDatabase().delete(table, null, null);
    }
}
