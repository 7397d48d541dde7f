package com.oblelix.android.commons.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field the Hermes screens fill from their intent extras or arguments and saved state, and
 * save with their state; the key is the value, or the field name when it is empty.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Restore {

    /**
     * Empty means the field's own name is the key, e.g. a field mId uses "mId".
     */
    String value() default "";
}
