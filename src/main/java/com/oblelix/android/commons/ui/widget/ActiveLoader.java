package com.oblelix.android.commons.ui.widget;

import android.widget.TextView;

/**
 * Shows a running request on a button: loading disables it and shows a message, recovery brings
 * back its own text and enables it again.
 */
public class ActiveLoader {

    private final TextView mView;
    private CharSequence mOriginalText;

    public ActiveLoader(TextView view) {
        mView = view;
        mOriginalText = view.getText();
    }

    public void loading(CharSequence msg) {
        // The text is saved only while enabled. A second loading call before recovery therefore
        // does not save the loading message as the original.
        if (mView.isEnabled()) {
            mOriginalText = mView.getText();
        }
        mView.setEnabled(false);
        mView.setText(msg);
    }

    public void recovery() {
        mView.setText(mOriginalText);
        // Always re-enables, even if the view was disabled before loading started.
        mView.setEnabled(true);
    }
}
