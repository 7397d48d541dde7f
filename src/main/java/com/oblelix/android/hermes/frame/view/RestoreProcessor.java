/*
 * Copies an object's non-static @Restore fields to and from a Bundle by reflection, covering the
 * fields its own class and each superclass declare, up to the first class named android.*. restore
 * and save find fields through fieldsOf and name keys through keyOf, so a field written by save is
 * read back under the same key. A field that cannot be read, written or stored is skipped with a
 * warning, and the other fields still go through.
 */
package com.oblelix.android.hermes.frame.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.oblelix.android.commons.data.Restore;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills @Restore fields from a Bundle and writes them back into one; the key is the annotation's
 * value or else the field name. A key missing from the bundle leaves the field as it is.
 */
final class RestoreProcessor {

    private static final String TAG = "Restore";

    private RestoreProcessor() {
    }

    static void restore(Object target, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The bundle needs the target's class loader to unmarshal Parcelable or Serializable
        // values of app classes.
        bundle.setClassLoader(target.getClass().getClassLoader());
        for (Field field : fieldsOf(target)) {
            String key = keyOf(field);
            if (!bundle.containsKey(key)) {
                continue;
            }
            Object value = bundle.get(key);
            // A stored null cannot go into a primitive field, so the field keeps its value and no
            // warning is logged.
            if (value == null && field.getType().isPrimitive()) {
                continue;
            }
            try {
                // A type mismatch throws here; only this field is skipped.
                field.set(target, value);
            } catch (Exception e) {
                Log.w(TAG, "cannot restore " + field, e);
            }
        }
    }

    static void save(Object target, Bundle out) {
        for (Field field : fieldsOf(target)) {
            String key = keyOf(field);
            Object value;
            try {
                value = field.get(target);
            } catch (IllegalAccessException e) {
                continue;
            }
            // A null is written too, so the key exists and restore later sets a reference field
            // back to null.
            if (value == null || value instanceof Serializable) {
                // Boxed primitives, String and enums are Serializable; Bundle.get returns them as
                // they were put.
                out.putSerializable(key, (Serializable) value);
            } else if (value instanceof Parcelable) {
                out.putParcelable(key, (Parcelable) value);
            } else {
                Log.w(TAG, "cannot save " + field);
            }
        }
    }

    private static String keyOf(Field field) {
        String key = field.getAnnotation(Restore.class).value();
        // An empty annotation value falls back to the name, so a field mPage is stored under
        // "mPage".
        return key.length() > 0 ? key : field.getName();
    }

    private static List<Field> fieldsOf(Object target) {
        List<Field> fields = new ArrayList<>();
        // Subclass fields come first; a field hidden in a superclass is stored under the same key.
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Restore.class) && !Modifier.isStatic(field.getModifiers())) {
                    // Without this, get and set would fail on private fields.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
