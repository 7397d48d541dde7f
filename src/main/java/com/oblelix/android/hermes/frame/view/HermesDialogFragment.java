package com.oblelix.android.hermes.frame.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.hermes.frame.HermesApp;
import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.RequestCallback;

/**
 * Base dialog. onCreate fills the @Restore fields from the arguments and then the saved state and
 * registers on the EventBus; the view comes from createView. Once the dialog holds that view, its
 * window gets getAnimStyle() and afterCreate runs. onSaveInstanceState saves the @Restore fields and
 * onDestroy unregisters.
 */
public abstract class HermesDialogFragment extends DialogFragment {

    protected View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are applied first and saved state second, so values saved before recreation
        // override the ones given at creation.
        RestoreProcessor.restore(this, getArguments());
        RestoreProcessor.restore(this, savedInstanceState);
        // Registered before any view exists, so event handlers may see mRootView null.
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = createView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super.onActivityCreated puts the view into the dialog, so the window style and
        // afterCreate come after it.
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown embedded rather than as a dialog; then only
        // afterCreate runs.
        if (dialog != null && dialog.getWindow() != null && getAnimStyle() != 0) {
            dialog.getWindow().setWindowAnimations(getAnimStyle());
        }
        afterCreate(savedInstanceState);
    }

    /**
     * Window animation style of the dialog; 0 keeps the default.
     */
    protected int getAnimStyle() {
        return 0;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Called once the dialog holds the view and its views are bound.
     */
    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreProcessor.save(this, outState);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches a dialog that is being torn
        // down.
        EventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Runs the action on the request threads; the callback is called on the main thread, even
     * after the dialog is dismissed.
     */
    protected <T> void postAction(Action<T> action, RequestCallback<T> callback) {
        HermesApp.requestManager().execute(action, callback);
    }
}
