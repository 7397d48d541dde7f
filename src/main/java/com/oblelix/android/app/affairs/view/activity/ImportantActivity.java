/*
 * Shows the key-questions page. Its code only sets the header title to 我的重点题 and binds the back
 * action; the rest comes from the activity_important layout.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.os.Bundle;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

/**
 * 重点题
 */
public class ImportantActivity extends BaseActivity{
    @InjectView(R.id.csh_main_header)
    CustomSimpleHeader mCshMainHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_important;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCshMainHeader.setCenterText("我的重点题");
        mCshMainHeader.bindBackAction(this,0);
    }
}
