/*
 * Converts Retrofit failures into HermesException for the request framework, and returns false for
 * anything that is not a RetrofitError.
 */
package com.oblelix.android.app.affairs.base;

import com.oblelix.android.app.affairs.service.entry.BaseEntry;
import com.oblelix.android.hermes.frame.action.ExceptionConverter;
import com.oblelix.android.hermes.frame.exception.HermesException;

import retrofit.RetrofitError;

public class RetrofitErrConverter implements ExceptionConverter {

	@Override
	public boolean convert(Exception exception) throws HermesException {
		if (exception instanceof RetrofitError) {
			return handleError((RetrofitError) exception);
		}

		return false;
	}

	/**
	 * With no HTTP response it throws a fixed connection-error message. Otherwise it reads the
	 * body as a BaseEntry, which throws if it carries an error, and it returns false when nothing
	 * was thrown.
	 */
	private boolean handleError(RetrofitError err) throws HermesException {
		if (err.getResponse() == null) {
			throw new HermesException("网络连接错误，请检查后重试");
		}

		BaseEntry entry = (BaseEntry) err.getBodyAs(BaseEntry.class);

		if (entry != null) {
			entry.throwExceptionIfError();
		}

		if (err.isNetworkError()) {

		}

		return false;
	}

}
