package com.oblelix.android.app.affairs.view.activity;

import android.os.Bundle;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

/**
 * 知识卡分类卡包
 */
public class CardPackageDirActivity extends BaseActivity {

    /**
     * 头部
     */
    @InjectView(R.id.csh_card_package)
    CustomSimpleHeader mCshCardPackage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_package_dir;
    }

    /**
     * 加载之后的初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // 设置头
        mCshCardPackage.setCenterText(getResources().getString(R.string.card_package));
        // The header is set up here only after the layout from getLayoutId is inflated and its
        // views are bound.
        mCshCardPackage.bindBackAction(this);
    }
}
