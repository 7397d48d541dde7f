/*
 * Runs call() on a shared cached pool of daemon threads and posts the outcome to the main looper.
 * There onSuccess gets the result or onException the error, and onFinally runs last in either
 * case. The default onException only logs. Each execute call runs call() again on the same
 * instance.
 */
package com.oblelix.android.commons.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Background task: call() runs on a pool thread, then onSuccess (or onException) and onFinally run
 * on the main thread.
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {

    private static final String TAG = "SafeAsyncTask";

    /**
     * Cached pool: threads are made on demand and reused while idle, and as daemons they do not
     * keep the process alive.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, TAG);
            t.setDaemon(true);
            return t;
        }
    });

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ResultT result = null;
                Exception error = null;
                try {
                    // An Exception from call() is kept and handed to onException on the main
                    // thread instead of being thrown on the pool thread; Errors are not caught
                    // here.
                    result = call();
                } catch (Exception e) {
                    error = e;
                }
                final ResultT r = result;
                final Exception err = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (err == null) {
                                onSuccess(r);
                            } else {
                                onException(err);
                            }
                        } catch (Exception e) {
                            // An exception thrown by onSuccess also reaches onException, and the
                            // finally makes onFinally run even when onException throws.
                            onException(e);
                        } finally {
                            onFinally();
                        }
                    }
                });
            }
        });
    }

    protected void onSuccess(ResultT t) throws Exception {
    }

    protected void onException(Exception e) throws RuntimeException {
        Log.e(TAG, "task failed", e);
    }

    protected void onFinally() throws RuntimeException {
    }
}
