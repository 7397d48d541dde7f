/*
 * Base class for content fragments. It inflates and binds the subclass layout and adds toast and
 * navigation helpers. Toasts appear only while the fragment is attached, and each new toast first
 * cancels any still on screen.
 */
package com.oblelix.android.app.affairs.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.github.johnpersano.supertoasts.SuperToast;
import com.oblelix.android.hermes.frame.view.HermesFragment;

public abstract class BaseFragment extends HermesFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), null);
        // Fills the @InjectView fields from the inflated view; those fields can be used only after
        // createView returns.
        ButterKnife.inject(this, v);
        return v;
    }
    protected abstract int getLayoutId();

    protected void showMessage(CharSequence content) {
        // The isAdded check prevents use of getActivity, which returns null once the fragment is
        // detached.
        if (isAdded()) {
            SuperToast.cancelAllSuperToasts();
            SuperToast.create(getActivity(), content, SuperToast.Duration.SHORT).show();
        }
    }
    protected void showMessageCenter(CharSequence content) {
        if (isAdded()) {
            SuperToast.cancelAllSuperToasts();
            SuperToast bottomToast = SuperToast.create(getActivity(), content, SuperToast.Duration.SHORT);
            bottomToast.setGravity(Gravity.CENTER, 0, 0);
            bottomToast.show();
        }
    }

    protected void navi2Page(Class<?> clazz) {
        navi2Page(clazz, null, false);
    }
    protected void navi2Page(Class<?> clazz, Bundle b, boolean isFinishSelf) {
        Activity activity = getActivity();
        // Does nothing when detached; isFinishSelf finishes the host activity after the new one
        // has been started.
        if (activity != null) {
            Intent i = new Intent(activity, clazz);
            if (b != null) {
                i.putExtras(b);
            }
            startActivity(i);
            if (isFinishSelf) {
                activity.finish();
            }
        }
    }
}
