package com.oblelix.android.hermes.frame.loader;

/**
 * Receives each load result of a BasicCursorLoader; null when the loader is reset.
 */
public interface IUpdateListener<T> {

    /**
     * On null, drop every reference to the previous cursor.
     */
    void onUpdate(T data);
}
