// Stand-in for ActiveAndroid's util.SQLiteUtils (the library is served by no registry).
package com.activeandroid.util;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Raw queries on the app database, mapped onto models or read as a single int.
 */
public final class SQLiteUtils {
    private SQLiteUtils() {
    }

    /**
     * The first row as a new model (only the columns the query selects are set), or null.
     */
    public static <T extends Model> T rawQuerySingle(Class<T> type, String sql, String[] selectionArgs) {
        Cache.getTableName(type);
        Cursor cursor = Cache.openDatabase().rawQuery(sql, selectionArgs);
        List<T> rows = processCursor(type, cursor);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Column 0 of the first row; 0 when there is no row or the value is NULL.
     */
    public static int intQuery(String sql, String[] selectionArgs) {
        Cursor cursor = Cache.openDatabase().rawQuery(sql, selectionArgs);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Maps every row of the cursor onto a new model and closes the cursor.
     */
    public static <T extends Model> List<T> processCursor(Class<T> type, Cursor cursor) {
        List<T> rows = new ArrayList<T>();
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                // Always a new instance. ActiveAndroid reuses the cached model with the same id
                // when it holds one.
                T row = constructor.newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot load " + type.getName(), e);
        } finally {
            cursor.close();
        }
        return rows;
    }
}
