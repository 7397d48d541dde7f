// Stand-in for ActiveAndroid's ActiveAndroid entry class (the library is served by no registry).
package com.activeandroid;

import android.content.Context;

/**
 * Opens and closes the app's database and wraps its transactions.
 */
public final class ActiveAndroid {
    private ActiveAndroid() {
    }

    /**
     * Opens the database and creates the tables of the app's models.
     */
    public static void initialize(Context context) {
        Cache.initialize(context);
    }

    public static void dispose() {
        Cache.dispose();
    }

    public static void beginTransaction() {
        Cache.openDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        Cache.openDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        Cache.openDatabase().endTransaction();
    }
}
