// Stand-in for ActiveAndroid's Model (the library is served by no registry).
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Base of the stored models: saves, deletes and loads its @Column fields in its table, keyed by
 * the table's id column. Saves and deletes notify {@link ContentProvider#createUri}.
 */
public abstract class Model {
    private Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    /**
     * Inserts the row when it has no id yet, else updates it; returns the id.
     */
    public final Long save() {
        TableInfo table = Cache.getTableInfo(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> column : table.columns.entrySet()) {
                Object value = column.getValue().get(this);
                if (value == null) {
                    values.putNull(column.getKey());
                } else if (value instanceof Boolean) {
                    values.put(column.getKey(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column.getKey(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column.getKey(), ((Number) value).longValue());
                } else {
                    values.put(column.getKey(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            mId = Cache.openDatabase().insert(table.name, null, values);
        } else {
            Cache.openDatabase().update(table.name, values, table.idName + "=?", new String[]{mId.toString()});
        }
        // This stub notifies the table's URI without the row id, where ActiveAndroid's save
        // notifies the URI that ends in the saved id.
        notifyChange();
        return mId;
    }

    public final void delete() {
        TableInfo table = Cache.getTableInfo(getClass());
        // The notification again leaves out the id, and no instance cache is updated, unlike
        // ActiveAndroid, which also drops the model from its entity cache.
        Cache.openDatabase().delete(table.name, table.idName + "=?", new String[]{String.valueOf(mId)});
        notifyChange();
    }

    /**
     * Sets the id and each column the cursor holds; columns it lacks are left as they are.
     */
    public void loadFromCursor(Cursor cursor) {
        TableInfo table = Cache.getTableInfo(getClass());
        int idIndex = cursor.getColumnIndex(table.idName);
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            mId = cursor.getLong(idIndex);
        }
        try {
            for (Map.Entry<String, Field> column : table.columns.entrySet()) {
                int index = cursor.getColumnIndex(column.getKey());
                if (index < 0) {
                    continue;
                }
                Field field = column.getValue();
                Class<?> type = field.getType();
                boolean isNull = cursor.isNull(index);
                if (isNull && !type.isPrimitive()) {
                    field.set(this, null);
                } else if (type == String.class) {
                    field.set(this, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(this, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(this, cursor.getLong(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(this, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(this, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(this, cursor.getDouble(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void notifyChange() {
        Cache.getContext().getContentResolver().notifyChange(ContentProvider.createUri(getClass(), null), null);
    }
}
