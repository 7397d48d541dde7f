/*
 * Maps each news kind to the integer that is stored locally and sent to the server, and maps that
 * integer back again.
 */
package com.oblelix.android.app.affairs.model;

/**
 * 资讯种类：每日（0）与每月（1）；code 即本地 kind 列和接口的 restype。
 */
public enum NewsKind {
    DAILY(0), MONTHLY(1);

    private final int code;

    NewsKind(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Searches the constants one by one: 1 gives MONTHLY, while 2 throws IllegalArgumentException.
     */
    public static NewsKind valueOf(int code) {
        for (NewsKind kind : values()) {
            if (kind.code == code) {
                return kind;
            }
        }
        throw new IllegalArgumentException("unknown news kind " + code);
    }
}
