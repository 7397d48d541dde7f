package com.oblelix.android.commons.bus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method (private ones too, with no or one parameter) that the EventBus calls for the
 * events of the given names.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReceiveEvents {

    /**
     * Each listed name is subscribed separately, so one method can serve several events.
     */
    String[] name();
}
