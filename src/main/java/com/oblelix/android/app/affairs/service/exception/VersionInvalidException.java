/*
 * Unchecked exception whose fixed message tells the user this version is disabled.
 */
package com.oblelix.android.app.affairs.service.exception;

/**
 * 当前版本已被在线参数停用时，由应用启动抛出。
 */
public class VersionInvalidException extends RuntimeException {

    public VersionInvalidException() {
        super("当前版本已停用，请升级");
    }

}
