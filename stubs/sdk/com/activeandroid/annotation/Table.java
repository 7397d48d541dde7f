// Stand-in for ActiveAndroid's @Table annotation (the library is served by no registry).
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a {@link com.activeandroid.Model} subclass as a table: its name and the name of its id column.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();

    String id() default "Id";
}
