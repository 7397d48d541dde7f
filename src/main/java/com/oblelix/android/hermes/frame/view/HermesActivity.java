package com.oblelix.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.hermes.frame.HermesApp;
import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.RequestCallback;

/**
 * Base activity. onCreate fills the @Restore fields from the intent extras and then the saved
 * state, calls onBaseCreate and afterCreate, and then registers the activity on the EventBus;
 * onSaveInstanceState saves the @Restore fields and onDestroy unregisters.
 */
public abstract class HermesActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are applied first and saved state second, so after recreation the saved values
        // win over the launch intent.
        RestoreProcessor.restore(this, getIntent() != null ? getIntent().getExtras() : null);
        RestoreProcessor.restore(this, savedInstanceState);
        onBaseCreate(savedInstanceState);
        afterCreate(savedInstanceState);
        // Registered last, so no event arrives before afterCreate has run.
        EventBus.register(this);
    }

    /**
     * Sets up the content view; runs before afterCreate.
     */
    protected void onBaseCreate(Bundle savedInstanceState) {
    }

    /**
     * Called once the @Restore fields and the content view are in place; the bundle is the saved
     * state, null on a first launch.
     */
    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreProcessor.save(this, outState);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches an activity that is being torn
        // down.
        EventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Runs the action on the request threads; the callback is called on the main thread.
     */
    protected <T> void postAction(Action<T> action, RequestCallback<T> callback) {
        // The application must be a HermesApp. The callback also runs after this activity is
        // destroyed.
        HermesApp.requestManager().execute(action, callback);
    }

    protected Fragment findFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    protected Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }
}
