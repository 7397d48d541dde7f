/*
 * Runs each posted Action through SimpleOperation on a fixed pool of daemon threads. It posts the
 * outcome to the main looper: onSuccess with the result, or onFail with an ErrorType. The pool
 * size is read once, at construction, from a throwaway instance of the given RequestService class.
 */
package com.oblelix.android.hermes.frame.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.RequestCallback;
import com.oblelix.android.hermes.frame.action.SimpleOperation;
import com.oblelix.android.hermes.frame.exception.HermesException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs posted Actions on a pool of as many threads as the RequestService class asks for and
 * delivers each result or failure to its callback on the main thread.
 */
public class RequestManager {

    private static final String TAG = "RequestManager";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor;

    protected RequestManager(Context context, Class<? extends RequestService> requestService) {
        // Shared by the factory, so threads are named hermes-request-1, hermes-request-2 and so
        // on.
        final AtomicInteger count = new AtomicInteger();
        mExecutor = Executors.newFixedThreadPool(threadsOf(requestService), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "hermes-request-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
    }

    private static int threadsOf(Class<? extends RequestService> requestService) {
        try {
            // The service class is instantiated only to read its thread count. A count of 0 or
            // less becomes 1, and a failed instantiation, such as an abstract class, also gives 1.
            return Math.max(1, requestService.newInstance().getMaximumNumberOfThreads());
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Runs the action in the background; the callback gets the result (null for None) or an
     * ErrorType carrying the HermesException's message.
     */
    public <T> void execute(final Action<T> action, final RequestCallback<T> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = SimpleOperation.execute(action);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread; if onSuccess throws, onFail is not called.
                            callback.onSuccess(result);
                        }
                    });
                } catch (Throwable t) {
                    // Catching Throwable, not only HermesException, lets even an Error in the
                    // action reach the callback instead of ending the pool thread.
                    Log.w(TAG, action.getClass().getSimpleName() + " failed", t);
                    // Only a HermesException's message is passed on; anything else gives null,
                    // which ErrorType replaces with its default message.
                    final String message = t instanceof HermesException ? t.getMessage() : null;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(new RequestCallback.ErrorType(message));
                        }
                    });
                }
            }
        });
    }
}
