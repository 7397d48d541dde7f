package com.oblelix.android.hermes.frame.action;

/**
 * One request: execute runs on a RequestManager thread, never on the UI thread.
 */
public interface Action<T> {

    /**
     * Return null when T is None.
     */
    T execute() throws Exception;
}
