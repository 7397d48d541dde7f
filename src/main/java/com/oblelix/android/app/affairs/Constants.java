/*
 * Holds one shared string constant, the descriptor name for Umeng sharing.
 */
package com.oblelix.android.app.affairs;

public class Constants {
    public static final String DESCRIPTOR = "com.umeng.share";
}
