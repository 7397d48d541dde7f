package com.oblelix.android.hermes.frame;

import android.app.Application;

import com.oblelix.android.hermes.frame.base.AppContextUtil;
import com.oblelix.android.hermes.frame.service.RequestManager;

/**
 * Base application: publishes the application context through AppContextUtil before anything else
 * runs and gives the framework's views access to the app's RequestManager.
 */
public abstract class HermesApp extends Application {

    private static HermesApp sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // requestManager() reads this field, so it cannot be called before this point.
        // Application.onCreate runs before any activity's onCreate.
        sInstance = this;
        // From here on, AppContextUtil.getContext is non-null.
        AppContextUtil.init(this);
    }

    /**
     * The manager that runs every posted Action; subclasses may build it lazily.
     */
    protected abstract RequestManager getRequestManager();

    protected abstract void beforeExit();

    /**
     * The running application's request manager, for the framework's views in other packages.
     */
    public static RequestManager requestManager() {
        return sInstance.getRequestManager();
    }
}
