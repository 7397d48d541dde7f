/*
 * Shows the about screen. The header gets its title and a back action, and the version label shows
 * the app name with the installed package's version name.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

/**
 * 关于我们：应用名称、版本号和简介。
 */
public class AboutActivity extends BaseActivity {
    @InjectView(R.id.csh_about_header)
    CustomSimpleHeader mCshAboutHeader;
    @InjectView(R.id.tv_about_version)
    TextView mTvAboutVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCshAboutHeader.setCenterText(R.string.about_title);
        mCshAboutHeader.bindBackAction(this);
        String version = "";
        try {
            // If the package lookup throws, the version stays the empty string set above, and the
            // label still shows the app name.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // about_version is formatted with two arguments: first the app name, then the version
        // name.
        mTvAboutVersion.setText(getString(R.string.about_version, getString(R.string.app_name), version));
    }
}
