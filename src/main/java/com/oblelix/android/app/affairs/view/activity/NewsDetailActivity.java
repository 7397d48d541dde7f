/*
 * News detail screen that hosts a NewsDetailFragment built from the restored title, subtitle, id
 * and type. It puts the app name in the header and binds the header's back action to this
 * activity.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.fragment.NewsDetailFragment;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.data.Restore;

/**
 * 新闻详情页
 */
public class NewsDetailActivity extends BaseActivity {

    @Restore
    private String title;

    @Restore
    private String subTitle;

    @Restore
    private int id;

    @Restore
    private int type;

    @InjectView(R.id.csh_news_detail_header)
    CustomSimpleHeader mCshNewsDetailHeader;
    @InjectView(R.id.container)
    FrameLayout mContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // brings back the fragment it already held, and adding another would stack a second copy
        // in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, NewsDetailFragment.newInstance(title, subTitle, id, type))
                    .commit();
        }
        // The header shows the app name, not the restored title. The title goes only to the
        // fragment.
        mCshNewsDetailHeader.setCenterText(R.string.app_name);
        mCshNewsDetailHeader.bindBackAction(this);

    }

}
