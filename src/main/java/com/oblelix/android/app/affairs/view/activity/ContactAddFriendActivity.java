package com.oblelix.android.app.affairs.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.oblelix.android.app.affairs.AffairsApp;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

public class ContactAddFriendActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.csh_header)
    CustomSimpleHeader mCshHeader;


    @InjectView(R.id.btn_qq)
    Button mBtnQQ;
    @InjectView(R.id.btn_contact)
    Button mBtnContact;
    @InjectView(R.id.btn_weibo)
    Button mBtnWeibo;
    @InjectView(R.id.btn_search)
    Button mBtnSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_add_friend;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCshHeader.setCenterText(R.string.contact_add_friend_title);
        mCshHeader.bindBackAction(this);
        mBtnQQ.setOnClickListener(this);
        mBtnContact.setOnClickListener(this);
        mBtnWeibo.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qq:
                try {
                    // QQ快速分享
                    Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
                    final Bundle params = new Bundle();
                    // The request type and the keys below must match the names the QQ share API
                    // reads from the bundle.
                    params.putInt("req_type", 1);
                    params.putString("title", "时事一点通"); // 标题
                    params.putString("summary", "#时事一点通#是国内最大的时事政治考试平台，我在这里等你一起来一场智商与智商的对决。你愿意来和我一起玩吗？http://www.quiz-app.example"); // 摘要
                    params.putString("targetUrl", "http://www.quiz-app.example"); // 内容地址
                    params.putString("imageUrl", "http://www.quiz-app.example/images/logo.jpg");// 网络图片地址
                    params.putString("appName", "时事一点通");
                    mTencent.shareToQQ(this, params, new BaseUiListener());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "操作失败，请确认是否已安装QQ应用", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.btn_contact:
                navi2Page(ContactPhoneDataActivity.class, null, false);
                break;
            case R.id.btn_weibo:
                // A missing Weibo token sends the user to binding first; with a token the friend
                // list opens directly.
                if (AffairsApp.mAccessToken == null) {
                    navi2Page(ContactBindActivity.class);
                } else {
                    navi2Page(ContactWeiboDataActivity.class, null, false);
                }
                break;
            case R.id.btn_search:
                navi2Page(ContactSearchActivity.class, null, false);
                break;
        }
    }

    /**
     * The callbacks only print the outcome; the share result never changes this screen.
     */
    private class BaseUiListener implements IUiListener {

        public void onComplete(Object response) {
            System.out.println("onComplete***********");
        }

        public void onError(UiError e) {
            System.out.println("onError: code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
        }

        public void onCancel() {
            System.out.println("onCancel*******");
        }
    }



}
