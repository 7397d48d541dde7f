/*
 * First step of registration or password recovery; the header title comes from the argument that
 * newInstance stores. Tapping the send control posts SendRegSmsAction and starts a one-minute
 * countdown shown on that same Chronometer. Tapping the action button posts ValidateRegSmsAction
 * and, when the reply reports a login, posts the completion event. onChronometerTick updates the
 * countdown from validateStartTime. The countdown stops on a failed send, when it runs out, or
 * when the view is destroyed.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.action.SendRegSmsAction;
import com.oblelix.android.app.affairs.action.ValidateRegSmsAction;
import com.oblelix.android.app.affairs.base.EventConstants;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.ui.widget.ActiveLoader;
import com.oblelix.android.commons.ui.widget.CustomEditText;
import com.oblelix.android.hermes.frame.action.None;
import com.oblelix.android.hermes.frame.action.RequestCallback;

/**
 * 注册/找回密码第一步：向手机号发送短信验证码，校验通过即登录，再交给宿主进入账户设置。
 */
public class RegisterValidateFragment extends BaseFragment implements View.OnClickListener, Chronometer.OnChronometerTickListener {

    /**
     * One minute in milliseconds before the code can be sent again.
     */
    private static int COUNT_DOWN_TIME = 1 * 60 * 1000;
    @InjectView(R.id.csh_register_header)
    CustomSimpleHeader mCshRegisterHeader;
    @InjectView(R.id.cet_register_mobile)
    CustomEditText mCetRegisterMobile;
    @InjectView(R.id.cet_register_validate)
    CustomEditText mCetRegisterValidate;
    @InjectView(R.id.tv_register_send)
    Chronometer mTvRegisterSend;
    @InjectView(R.id.btn_register_action)
    Button mBtnRegisterAction;

    /**
     * Filled from the argument that newInstance writes under the same key "title".
     */
    @Restore("title")
    private int titleRes;
    /**
     * elapsedRealtime at the last send, the base of the countdown; it is not affected by changes
     * to the wall clock.
     */
    private long validateStartTime;
    private ActiveLoader loader;

    public static RegisterValidateFragment newInstance(int titleRes) {
        RegisterValidateFragment fragment = new RegisterValidateFragment();
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_validate;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCshRegisterHeader.setCenterText(titleRes);
        mCshRegisterHeader.bindBackAction(getActivity());
        // A Chronometer shows "00:00" until told otherwise.
        mTvRegisterSend.setText(R.string.reg_validate_send);
        mTvRegisterSend.setOnClickListener(this);
        mTvRegisterSend.setOnChronometerTickListener(this);
        mBtnRegisterAction.setOnClickListener(this);
        // Shows the loading state on the action button while validation runs.
        loader = new ActiveLoader(mBtnRegisterAction);
    }

    @Override
    public void onClick(View view) {
        String mobile = mCetRegisterMobile.getContentText();
        // Both actions need the mobile number, so it is checked before telling the two views
        // apart.
        if (TextUtils.isEmpty(mobile)) {
            showMessage("请输入手机号");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_register_send:
                sendValidate(mobile);
                break;
            case R.id.btn_register_action:
                String code = mCetRegisterValidate.getContentText();
                if (TextUtils.isEmpty(code)) {
                    showMessage("请输入验证码");
                } else {
                    validate(mobile, code);
                }
                break;
        }
    }

    private void sendValidate(String mobile) {
        // Start the resend countdown; it is cut short if the send fails.
        validateStartTime = SystemClock.elapsedRealtime();
        // Disabled so no second code can be requested during the countdown; stopCountDown enables
        // it again.
        mTvRegisterSend.setEnabled(false);
        // start makes the Chronometer call onChronometerTick about once a second, and that method
        // replaces the time text with the remaining seconds.
        mTvRegisterSend.start();
        postAction(new SendRegSmsAction(mobile), new RequestCallback<None>() {
            @Override
            public void onSuccess(None data) {
                // After a successful send the countdown keeps running until it runs out.
                showMessage("验证码已发送");
            }

            @Override
            public void onFail(ErrorType errorType) {
                showMessage(errorType.getMessage());
                stopCountDown();
            }
        });
    }

    private void validate(String mobile, String code) {
        loader.loading(getString(R.string.reg_validate_loading));
        postAction(new ValidateRegSmsAction(mobile, code), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isLogin) {
                // The loader is recovered on every outcome here, including success.
                loader.recovery();
                // The host swaps in the setting step only when the user is now logged in.
                if (Boolean.TRUE.equals(isLogin)) {
                    EventBus.postEvent(EventConstants.EVENT_REG_VALIDATE_COMPLETE);
                } else {
                    showMessage("验证失败，请重新获取验证码");
                }
            }

            @Override
            public void onFail(ErrorType errorType) {
                loader.recovery();
                showMessage(errorType.getMessage());
            }
        });
    }

    private void stopCountDown() {
        // The null check covers a send failure that arrives after the bound view field has been
        // cleared.
        if (mTvRegisterSend != null) {
            mTvRegisterSend.stop();
            mTvRegisterSend.setText(R.string.reg_validate_send);
            mTvRegisterSend.setEnabled(true);
        }
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // For example, 15000 ms after the start the countdown shows "45秒".
        long countDown = COUNT_DOWN_TIME - (SystemClock.elapsedRealtime() - validateStartTime);
        // Once a full minute has passed, the control goes back to its send text and becomes
        // clickable again.
        if (countDown <= 0) {
            stopCountDown();
        } else {
            // Integer division rounds down, e.g. 44999 ms left shows 44秒.
            mTvRegisterSend.setText(countDown / 1000 + "秒");
        }
    }

    @Override
    public void onDestroyView() {
        // The chronometer keeps ticking otherwise once the host swaps in the next step.
        if (mTvRegisterSend != null) {
            mTvRegisterSend.stop();
        }
        super.onDestroyView();
    }
}
