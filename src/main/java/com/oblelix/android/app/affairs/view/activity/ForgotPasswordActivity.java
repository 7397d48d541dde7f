/*
 * Password recovery page that only supplies its layout; afterCreate adds no behaviour, so the
 * screen is whatever activity_forgot_pwd shows.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.os.Bundle;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.base.BaseActivity;

/**
 * 找回密码
 */
public class ForgotPasswordActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_pwd;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
