package com.oblelix.android.hermes.frame.action;

import java.io.Serializable;

/**
 * Result type of actions that return nothing; such actions return null.
 */
public final class None implements Serializable {

    /**
     * There is no instance, so null is the only value.
     */
    private None() {
    }
}
