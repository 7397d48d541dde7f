// Stand-in for ActiveAndroid's ContentProvider: only its static createUri, not a registered provider.
package com.activeandroid;

import android.net.Uri;

/**
 * Builds the URI on which saves and deletes of a model notify their observers.
 */
public final class ContentProvider {
    private ContentProvider() {
    }

    /**
     * content://&lt;app package&gt;/&lt;table&gt;[/&lt;id&gt;]
     */
    public static Uri createUri(Class<? extends Model> type, Long id) {
        String uri = "content://" + Cache.getContext().getPackageName() + "/" + Cache.getTableName(type);
        return Uri.parse(id == null ? uri : uri + "/" + id);
    }
}
