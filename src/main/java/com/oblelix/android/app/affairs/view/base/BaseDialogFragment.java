/*
 * Base class for dialog fragments. It sets a frameless style and a bottom-entry animation,
 * inflates and binds the subclass layout, and offers toast and navigation helpers that still work,
 * or do nothing, when the fragment is detached from its activity.
 */
package com.oblelix.android.app.affairs.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.github.johnpersano.supertoasts.SuperToast;
import com.oblelix.android.hermes.frame.base.AppContextUtil;
import com.oblelix.android.hermes.frame.view.HermesDialogFragment;

public abstract class BaseDialogFragment extends HermesDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the style is applied to it.
        setStyle(STYLE_NO_FRAME, R.style.CommonsDialog);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the XML root are not applied.
        View v = inflater.inflate(getLayoutId(), null);
        ButterKnife.inject(this, v);
        return v;
    }
    protected abstract int getLayoutId();
    protected void showMessage(CharSequence content) {
        // Falls back to the application context when detached, so the toast can still be shown.
        SuperToast.create(getActivity() == null ? AppContextUtil.getContext() : getActivity(), content, SuperToast.Duration.SHORT).show();
    }

    protected void navi2Page(Class<?> clazz) {
        navi2Page(clazz, null, false);
    }
    protected void navi2Page(Class<?> clazz, Bundle b, boolean isFinishSelf) {
        Activity activity = getActivity();
        // Does nothing without a host activity; isFinishSelf finishes the whole host activity, not
        // only this dialog.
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
