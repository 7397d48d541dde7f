/*
 * Marks an error reported by the server as a HermesException subtype, so handlers can tell it
 * apart.
 */
package com.oblelix.android.app.affairs.base;

import com.oblelix.android.hermes.frame.exception.HermesException;

/**
 * 业务异常：服务器返回的错误，message 即服务器给用户看的提示。
 */
public class BizException extends HermesException {

	public BizException(String message) {
		super(message);
	}

}
