package com.oblelix.android.hermes.frame.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Describes a RequestManager's workers; the manager reads getMaximumNumberOfThreads from it and runs
 * the actions in its own pool, so the service is never started or bound.
 */
public abstract class RequestService extends Service {

    /**
     * Read once, when a RequestManager is built; values below 1 become 1.
     */
    protected int getMaximumNumberOfThreads() {
        return 1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind.
        return null;
    }
}
