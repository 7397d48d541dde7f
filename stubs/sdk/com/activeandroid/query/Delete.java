// Stand-in for ActiveAndroid's query.Delete (the library is served by no registry).
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Start of a delete: {@code new Delete().from(X.class).where(..).execute()}.
 */
public final class Delete {
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<T>(type, true);
    }
}
