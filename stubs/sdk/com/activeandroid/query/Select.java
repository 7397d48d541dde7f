// Stand-in for ActiveAndroid's query.Select (the library is served by no registry).
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Start of a query: {@code new Select().from(X.class).where(..).orderBy(..).execute()}.
 */
public final class Select {
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<T>(type, false);
    }
}
