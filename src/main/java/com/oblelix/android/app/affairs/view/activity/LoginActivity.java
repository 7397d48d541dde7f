/*
 * Login screen that reads an account and password from two custom edit texts, posts a LoginAction,
 * and on success opens RushActivity and closes itself. The same click handler sends the register
 * and forgot-password links to RegisterActivity, choosing the screen's title through a "title"
 * extra. The view fields are package-private so the injector in the same package can assign them.
 * afterCreate uses them directly, so they must already be injected when it runs.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.action.LoginAction;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.commons.ui.widget.ActiveLoader;
import com.oblelix.android.commons.ui.widget.CustomEditText;
import com.oblelix.android.hermes.frame.action.RequestCallback;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.cet_login_account)
    CustomEditText mCetAccount;

    @InjectView(R.id.cet_login_password)
    CustomEditText mCetPassword;
    @InjectView(R.id.btn_login_action)
    Button mBtnLogin;
    @InjectView(R.id.tv_login_register)
    TextView mTvRegister;
    @InjectView(R.id.tv_login_forgot)
    TextView mTvForgotPassword;

    private ActiveLoader loader;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mBtnLogin.setOnClickListener(this);
        mTvForgotPassword.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);

        // ActiveLoader wraps the login button. doLogin calls loading() on it while the request
        // runs and onFail calls recovery(), so it must exist before the first click.
        loader = new ActiveLoader(mBtnLogin);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_login_action:
                doLogin();
                break;
            case R.id.tv_login_register:
                Bundle data = new Bundle();
                // Both links open the same RegisterActivity, and only the string resource stored
                // under "title" differs. That key is the one RegisterActivity restores into
                // titleRes.
                data.putInt("title", R.string.register);
                navi2Page(RegisterActivity.class, data, true);
                break;
            case R.id.tv_login_forgot:
                Bundle pass = new Bundle();
                pass.putInt("title", R.string.find_password);
                navi2Page(RegisterActivity.class, pass,true);
                break;
            default:break;
        }
    }

    private void doLogin() {
        String account = mCetAccount.getContentText();

        // An account that contains any space is rejected locally with the error message and no
        // request is sent. In that case the password is never read.
        if(account.contains(" ")){
            showMessage("用户名密码错误");
        }else{
            String password = mCetPassword.getContentText();
            loader.loading(getString(R.string.login_loading));
            // onSuccess goes ahead without looking at the Boolean value. It starts RushActivity
            // with a slide-left transition and finishes this screen, so pressing back does not
            // return to login.
            postAction(new LoginAction(account, password), new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                Intent intent = new Intent(LoginActivity.this, RushActivity.class);
                startActivity(intent);

                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                finish();
                }

                @Override
                public void onFail(ErrorType errorType) {
                    // The loader is restored first so the button can be used again, and then the
                    // error's message is shown.
                    loader.recovery();
                    showMessage(errorType.getMessage());
                }
            });
        }
    }
}
