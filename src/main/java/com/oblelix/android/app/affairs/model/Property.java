/*
 * Lists three editable profile fields, each pairing a display title with the message shown when
 * its value is left empty.
 */
package com.oblelix.android.app.affairs.model;

import java.io.Serializable;

public enum Property implements Serializable{
    NICKNAME("昵称", "昵称不能为空"),
    PASSWORD("密码", "密码不能为空"),
    EMAIL("邮箱","邮箱不能为空");

    private String title;
    private String tip;
    Property (String str, String tip) {
        this.title = str;
        this.tip = tip;
    }

    public String getEmptyTip() {
        return  tip;
    }

    /**
     * The result is true only for the PASSWORD constant, so callers can give that one field
     * special handling.
     */
    public boolean isPassword() {
        return this == PASSWORD;
    }

    public  String getTitle() {
        return title;
    }
}
