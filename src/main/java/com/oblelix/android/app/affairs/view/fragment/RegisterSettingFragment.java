/*
 * Second step of registration or password recovery: a required password, with an optional nickname
 * and email. onClick requires a password and, if an email is given, a plausible email form. It
 * then puts the button into a loading state and posts PutUserInfoAction. Success marks the user
 * info for refresh and posts the completion event. Failure restores the button and shows the
 * error.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.action.PutUserInfoAction;
import com.oblelix.android.app.affairs.base.EventConstants;
import com.oblelix.android.app.affairs.model.Property;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.ui.widget.ActiveLoader;
import com.oblelix.android.commons.ui.widget.CustomEditText;
import com.oblelix.android.hermes.frame.action.RequestCallback;

import java.util.regex.Pattern;

/**
 * 注册/找回密码第二步：设置密码，可同时填写昵称和邮箱；留空的昵称、邮箱不作修改。
 */
public class RegisterSettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sent as userType; 0 leaves the account's exam type as the server set it.
     */
    private static final int USER_TYPE_DEFAULT = 0;
    private static final Pattern EMAIL = Pattern.compile("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$", Pattern.CASE_INSENSITIVE);

    @InjectView(R.id.csh_register_header)
    CustomSimpleHeader mCshRegisterHeader;
    @InjectView(R.id.cet_register_password)
    CustomEditText mCetRegisterPassword;
    @InjectView(R.id.cet_register_nickname)
    CustomEditText mCetRegisterNickname;
    @InjectView(R.id.cet_register_email)
    CustomEditText mCetRegisterEmail;
    @InjectView(R.id.btn_register_action)
    Button mBtnRegisterAction;

    /**
     * Shows the loading state on the action button. It is created in afterCreate and used by
     * onClick.
     */
    private ActiveLoader loader;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_setting;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCshRegisterHeader.setCenterText(R.string.reg_setting_title);
        mCshRegisterHeader.bindBackAction(getActivity());
        mBtnRegisterAction.setOnClickListener(this);
        loader = new ActiveLoader(mBtnRegisterAction);
    }

    @Override
    public void onClick(View v) {
        String password = mCetRegisterPassword.getContentText();
        String nickname = mCetRegisterNickname.getContentText();
        String email = mCetRegisterEmail.getContentText();
        if (TextUtils.isEmpty(password)) {
            showMessage(Property.PASSWORD.getEmptyTip());
            return;
        }
        // With the ^ and $ anchors, find has to match the whole string, so it works like matches
        // here.
        if (!TextUtils.isEmpty(email) && !EMAIL.matcher(email).find()) {
            showMessage("邮箱格式有误");
            return;
        }
        // The loader is not recovered on success, so the button stays in its loading state after
        // the completion event.
        loader.loading(getString(R.string.put_loading));
        // Empty fields go as null, which the request leaves out.
        postAction(new PutUserInfoAction(password, TextUtils.isEmpty(nickname) ? null : nickname,
                TextUtils.isEmpty(email) ? null : email, USER_TYPE_DEFAULT), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Marks the held user info as needing a refresh, since the nickname and email may
                // have changed on the server.
                UserAgent.INSTANCE.mustRefreshInfo();
                EventBus.postEvent(EventConstants.EVENT_REG_SETTING_COMPLETE);
            }

            @Override
            public void onFail(ErrorType errorType) {
                // Only a failure restores the button, so the user can correct the input and submit
                // again.
                loader.recovery();
                showMessage(errorType.getMessage());
            }
        });
    }
}
