// Stand-in for ActiveAndroid's Cache (the library is served by no registry).
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.activeandroid.annotation.Table;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalvik.system.DexFile;

/**
 * Holds the context, the open database and the table of each model class; a model's table is
 * created at initialize (models found under the app package) or on its first use.
 */
public final class Cache {
    private static final String TAG = "ActiveAndroid";
    /**
     * The database name is fixed here, whereas ActiveAndroid reads it from the manifest's
     * AA_DB_NAME entry and only defaults to Application.db.
     */
    private static final String DB_NAME = "Application.db";
    private static final String MODEL_PACKAGE = "com.oblelix.android.app.affairs";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Map<Class<?>, TableInfo> sTables = new HashMap<Class<?>, TableInfo>();

    private Cache() {
    }

    static synchronized void initialize(Context context) {
        dispose();
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        sDatabase = sContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        ClassLoader loader = Cache.class.getClassLoader();
        // Models are found here only by scanning the app package; ActiveAndroid can also take the
        // model classes listed in the manifest's AA_MODELS entry.
        for (String name : findModelClassNames(loader)) {
            try {
                Class<?> type = Class.forName(name, false, loader);
                if (Model.class.isAssignableFrom(type) && type.isAnnotationPresent(Table.class)) {
                    getTableInfo(type);
                }
            } catch (Throwable e) {
                Log.w(TAG, "skip " + name, e);
            }
        }
    }

    static synchronized void dispose() {
        if (sDatabase != null) {
            sDatabase.close();
        }
        sDatabase = null;
        sTables.clear();
    }

    public static synchronized SQLiteDatabase openDatabase() {
        return sDatabase;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getTableName(Class<? extends Model> type) {
        return getTableInfo(type).name;
    }

    /**
     * The table of a model class, created in the open database on first use.
     */
    static synchronized TableInfo getTableInfo(Class<?> type) {
        TableInfo info = sTables.get(type);
        // A model class that initialize did not find gets its table created here on its first use,
        // whereas ActiveAndroid only knows the models it registered at initialize.
        if (info == null) {
            info = new TableInfo(type);
            if (sDatabase != null) {
                sDatabase.execSQL(info.createSql());
                sTables.put(type, info);
            }
        }
        return info;
    }

    /**
     * Names of the classes under the app package whose class file names the @Table annotation
     * (class directories), or all of them (the app's dex).
     */
    private static List<String> findModelClassNames(ClassLoader loader) {
        List<String> names = new ArrayList<String>();
        try {
            Enumeration<URL> urls = loader.getResources(MODEL_PACKAGE.replace('.', '/'));
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    scanDirectory(new File(url.toURI()), MODEL_PACKAGE, names);
                }
            }
            if (names.isEmpty() && sContext.getPackageCodePath() != null
                    && sContext.getPackageCodePath().endsWith(".apk")) {
                Enumeration<String> entries = new DexFile(sContext.getPackageCodePath()).entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement();
                    if (name.startsWith(MODEL_PACKAGE)) {
                        names.add(name);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "model scan failed", e);
        }
        return names;
    }

    private static void scanDirectory(File dir, String pkg, List<String> names) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String fileName = file.getName();
            if (file.isDirectory()) {
                scanDirectory(file, pkg + "." + fileName, names);
            } else if (fileName.endsWith(".class") && mentionsTable(file)) {
                names.add(pkg + "." + fileName.substring(0, fileName.length() - 6));
            }
        }
    }

    private static boolean mentionsTable(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return new String(bytes, "ISO-8859-1").contains("Lcom/activeandroid/annotation/Table;");
    }
}
