package com.oblelix.android.commons.view.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

/**
 * Shows dialog fragments without crashing after the state is saved and without showing one tag
 * twice.
 */
public final class DialogUtils {

    private static final String TAG = "DialogUtils";

    /**
     * Builds the dialog only when it will really be shown.
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    private DialogUtils() {
    }

    /**
     * Does nothing when fm is null or a fragment with the tag is already there; otherwise builds
     * the dialog and adds it, allowing state loss.
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        // If a fragment is already added under this tag, the call returns without showing a second
        // copy.
        if (fm == null || fm.findFragmentByTag(tag) != null) {
            return;
        }
        try {
            // The builder runs only past the check above. Allowing state loss lets the add go
            // through after onSaveInstanceState, but then the dialog is not restored on
            // recreation.
            fm.beginTransaction().add(builder.build(), tag).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            // The failure is logged and not rethrown, so callers never see it.
            Log.w(TAG, "cannot show " + tag, e);
        }
    }
}
