/*
 * Holds a custom permission name as a constant, in the shape of Android's generated
 * Manifest.permission class.
 */
package com.valrofen.ssydt;

public final class Manifest
{
    public static final class permission
    {
        public static final String ssydt = "getui.permission.GetuiService.com.alq.ssydt";
    }
}
