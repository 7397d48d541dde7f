/*
 * Chat-message screen that reads a recipient number, a nickname and a client id from its launching
 * intent. It shows a header and a MessageFragment built from those values. Both afterCreate and
 * onNewIntent refresh the three fields and then call setView, so the header and the fragment
 * follow the latest intent that was delivered.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.fragment.MessageFragment;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.data.Restore;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity {
    @Restore
    private int recipients;

    @Restore
    private String nickName;

    @Restore
    private String clientId;
    @InjectView(R.id.csh_news_detail_header)
    CustomSimpleHeader mCshHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(null!=intent) {
            // A missing "recipients" extra gives 0 and missing string extras give null. These
            // values overwrite whatever the @Restore fields held.
            recipients = intent.getIntExtra("recipients",0);
            nickName = intent.getStringExtra("nickName");
            clientId = intent.getStringExtra("clientId");
        }
        setView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(null!=intent) {
            recipients = intent.getIntExtra("recipients",0);
            nickName = intent.getStringExtra("nickName");
            clientId = intent.getStringExtra("clientId");
        }
        // Each new intent replaces the MessageFragment in the container.
        setView();
    }

    private void setView()
    {
        // A null nickname is shown as an empty header title instead of being passed on as null.
        mCshHeader.setCenterText(null == nickName ? "" : nickName);
        mCshHeader.bindBackAction(this);

        // replace is used rather than add, so a repeated setView swaps out the previous
        // MessageFragment in R.id.container instead of stacking another. This includes a fragment
        // restored after recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, MessageFragment.newInstance(recipients, nickName, clientId)).commit();
    }
}
