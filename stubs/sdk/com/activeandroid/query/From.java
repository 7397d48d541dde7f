// Stand-in for ActiveAndroid's query.From (the library is served by no registry).
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.ContentProvider;
import com.activeandroid.Model;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The table part of a select or delete, with its where clause (values as {@code ?} arguments)
 * and order.
 */
public final class From<T extends Model> {
    private final Class<T> mType;
    private final boolean mDelete;
    private String mWhere;
    private final List<String> mArgs = new ArrayList<String>();
    private String mOrderBy;

    From(Class<T> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    /**
     * Adds a clause; several clauses are joined with AND.
     */
    public From<T> where(String clause, Object... args) {
        mWhere = mWhere == null ? clause : "(" + mWhere + ") AND (" + clause + ")";
        for (Object arg : args) {
            mArgs.add(arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg));
        }
        return this;
    }

    public From<T> orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /**
     * The matching rows for a select; for a delete, removes them, notifies and returns null.
     */
    public List<T> execute() {
        String table = Cache.getTableName(mType);
        String[] args = mArgs.toArray(new String[mArgs.size()]);
        if (mDelete) {
            Cache.openDatabase().delete(table, mWhere, args);
            Cache.getContext().getContentResolver().notifyChange(ContentProvider.createUri(mType, null), null);
            return null;
        }
        return query(table, args, null);
    }

    /**
     * For a Delete this still selects. In ActiveAndroid, executeSingle on a Delete removes one row
     * and returns null.
     */
    public T executeSingle() {
        List<T> rows = query(Cache.getTableName(mType), mArgs.toArray(new String[mArgs.size()]), "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<T> query(String table, String[] args, String limit) {
        Cursor cursor = Cache.openDatabase().query(table, null, mWhere, args, null, null, mOrderBy, limit);
        return SQLiteUtils.processCursor(mType, cursor);
    }
}
