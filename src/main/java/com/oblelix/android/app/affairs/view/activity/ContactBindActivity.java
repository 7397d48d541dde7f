package com.oblelix.android.app.affairs.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.oblelix.android.app.affairs.AffairsApp;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

public class ContactBindActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.csh_header)
    CustomSimpleHeader mCshHeader;
    @InjectView(R.id.btn_bind)
    Button mBtnBind;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_bind;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCshHeader.setCenterText("连接微博");
        mCshHeader.bindBackAction(this);
        mBtnBind.setOnClickListener(this);

    }

    SsoHandler mSsoHandler = null;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind:
                AuthInfo mAuthInfo = new AuthInfo(this, Constants.APP_KEY, Constants.REDIRECT_URL, Constants.SCOPE);
                mSsoHandler = new SsoHandler(this, mAuthInfo);
                // The SSO result arrives through onActivityResult, so mSsoHandler must still be
                // set when that returns.
                mSsoHandler.authorizeClientSso(new AuthListener());
                break;
            default:
                break;
        }
    }

    /**
     * 微博认证授权回调类。
     * SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
     * 该回调才会被执行。
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            System.out.println("微博授权回调回来啦啦啦 1");
            // 从 Bundle 中解析 Token
            AffairsApp.mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // The token is stored globally before it is checked, so a token that is not valid is
            // still kept in AffairsApp.
            if (AffairsApp.mAccessToken.isSessionValid()) {
                Toast.makeText(ContactBindActivity.this, "授权成功", Toast.LENGTH_SHORT)
                        .show();
                // After a valid token the Weibo data page opens, and the true flag is passed on to
                // navi2Page.
                navi2Page(ContactWeiboDataActivity.class, null, true);
            } else {
                // 授权失败，若有返回的 code 则一并提示
                String code = values.getString("code");
                String message = "授权失败：";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(ContactBindActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            System.out.println("微博授权回调回来啦啦啦 2");
            Toast.makeText(ContactBindActivity.this, "授权取消", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            System.out.println("微博授权回调回来啦啦啦 3");
            // Treats a message containing "not install" as a missing Weibo client; any other
            // message is shown as it is.
            if (e.getMessage().contains("not install")) {
                Toast.makeText(ContactBindActivity.this, "未安装微博客户端！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ContactBindActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    public interface Constants {

        public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

        public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

        /**
         * The scope is one comma-separated list, and each entry asks for a separate Weibo
         * permission.
         */
        public static final String SCOPE =
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write";
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
