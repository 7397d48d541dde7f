/*
 * An EditText preset as a one-line search field, plus a TextWatcher adapter for callers that only
 * react to the finished edit.
 */
package com.oblelix.android.app.affairs.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框：单行、左侧搜索图标、默认提示“搜索”；内容变化通过 {@link OnTextChangedListener} 通知。
 */
public class CommonSearchEditText extends EditText {

    public CommonSearchEditText(Context context) {
        this(context, null);
    }

    public CommonSearchEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the platform EditText look, also when the view is built from
        // code through the one-argument constructor.
        super(context, attrs, android.R.attr.editTextStyle);
        setSingleLine(true);
        setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        // A hint given in XML is kept; only a missing one gets the default.
        if (TextUtils.isEmpty(getHint())) {
            setHint("搜索");
        }
    }

    /**
     * 只需实现 afterTextChanged 的文本监听。
     */
    public static abstract class OnTextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public abstract void afterTextChanged(Editable s);
    }
}
