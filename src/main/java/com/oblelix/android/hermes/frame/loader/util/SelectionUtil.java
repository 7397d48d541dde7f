package com.oblelix.android.hermes.frame.loader.util;

/**
 * Builds selections for BasicCursorLoader.
 */
public final class SelectionUtil {

    private SelectionUtil() {
    }

    /**
     * "c1=? AND c2=?", one placeholder per column, in order.
     */
    public static String getSelectionByColumns(String... columns) {
        // With no columns the result is "", which BasicCursorLoader treats as no WHERE clause.
        // Column names go in as raw SQL.
        StringBuilder sb = new StringBuilder();
        for (String column : columns) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            sb.append(column).append("=?");
        }
        return sb.toString();
    }
}
