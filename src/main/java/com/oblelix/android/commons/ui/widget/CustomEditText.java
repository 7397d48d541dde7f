package com.oblelix.android.commons.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text input of the forms; getContentText gives what the user typed, untrimmed.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getContentText() {
        // Leading and trailing spaces are kept; callers trim where needed.
        return getText().toString();
    }

    public EditText getEditText() {
        return this;
    }
}
