package com.oblelix.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.hermes.frame.HermesApp;
import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.RequestCallback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base fragment. onCreate fills the @Restore fields from the arguments and then the saved state and
 * registers on the EventBus; the view comes from createView, and afterCreate runs once it and the
 * host activity's views exist (a fragment in the host's layout reads the host's bound views).
 * onSaveInstanceState saves the @Restore fields and onDestroy unregisters.
 */
public abstract class HermesFragment extends Fragment {

    /**
     * Shared by every fragment class, so two fragments in one process never get the same loader
     * id.
     */
    private static final AtomicInteger sLoaderId = new AtomicInteger();

    protected LayoutInflater mInflater;
    protected View mRootView;

    /**
     * A loader id not handed out before in this process.
     */
    protected static int genLoaderId() {
        return sLoaderId.incrementAndGet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments go in first and saved state second, so a value saved before recreation wins
        // over the one the fragment was created with.
        RestoreProcessor.restore(this, getArguments());
        RestoreProcessor.restore(this, savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still arrive while the view is
        // destroyed and created again.
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mRootView = createView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onActivityCreated, so the host activity's views already exist.
        afterCreate(savedInstanceState);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Called once the view exists and its views are bound; getView() is not null here.
     */
    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreProcessor.save(this, outState);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches the fragment while it is being
        // torn down.
        EventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Runs the action on the request threads; the callback is called on the main thread, even
     * after the fragment is detached.
     */
    protected <T> void postAction(Action<T> action, RequestCallback<T> callback) {
        HermesApp.requestManager().execute(action, callback);
    }
}
