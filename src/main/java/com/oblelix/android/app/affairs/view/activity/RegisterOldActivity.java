/*
 * A registration screen that collects account, password, email, security question and answer,
 * checks the email format and posts a RegisterAction. MainActivity opens only when the request
 * succeeds and UserAgent then reports a login. The form values live in fields: afterCreate wires
 * listeners and creates the loader before populateView copies those fields into the widgets, and
 * readData copies the widgets back before each submit. A Chronometer acts as a one-minute resend
 * countdown: a click starts it, each tick recomputes the time left from validateStartTime, and at
 * zero it restores its label and enables itself again.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.action.RegisterAction;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.ui.widget.ActiveLoader;
import com.oblelix.android.commons.ui.widget.CustomEditText;
import com.oblelix.android.hermes.frame.action.RequestCallback;
import com.oblelix.android.hermes.frame.base.AppContextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterOldActivity extends BaseActivity implements View.OnClickListener, Chronometer.OnChronometerTickListener {

    /**
     * Loaded once when the class initialises, so the app context must already be available then.
     * readData uses the spinner position as the index into this array, so the spinner's entries
     * must be in the same order.
     */
    private static String[] QUESTIONS = AppContextUtil.getContext().getResources().getStringArray(R.array.find_password_questions);
    /**
     * 1 * 60 * 1000 = 60000 ms, a one-minute countdown.
     */
    private static int COUNT_DOWN_TIME = 1 * 60 * 1000;
    @InjectView(R.id.cet_register_account)
    CustomEditText mCetRegisterAccount;
    @InjectView(R.id.cet_register_password)
    CustomEditText mCetRegisterPassword;
    @InjectView(R.id.cet_register_email)
    CustomEditText mCetRegisterEmail;
    @InjectView(R.id.sp_register_question)
    Spinner mSpRegisterQuestion;
    @InjectView(R.id.cet_register_answer)
    CustomEditText mCetRegisterAnswer;
    @InjectView(R.id.btn_register_action)
    Button mBtnRegisterAction;
    @InjectView(R.id.csh_register_header)
    CustomSimpleHeader mCshRegisterHeader;
    @InjectView(R.id.vg_register_group)
    LinearLayout mVgRegisterGroup;
    @InjectView(R.id.cb_register_protocol)
    CheckBox mCbRegisterProtocol;
    @InjectView(R.id.cet_register_validate)
    CustomEditText mCetRegisterValidate;
    @InjectView(R.id.tv_register_send)
    Chronometer mTvRegisterSend;
    /**
     * readData fills these from the widgets, and populateView writes them back into the widgets.
     */
    @Restore
    private String account, password, question, answer, email;
    /**
     * -1 means no question is chosen; populateView skips setSelection for any negative value.
     */
    @Restore
    private int questionId = -1;
    /**
     * An uptimeMillis timestamp of the last send click, which onChronometerTick subtracts from the
     * current uptime.
     */
    @Restore
    private long validateStartTime;
    /**
     * Wraps the register button: it switches to loading on submit and recovers only on failure.
     */
    private ActiveLoader loader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_old;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCshRegisterHeader.setCenterText(R.string.register);
        mBtnRegisterAction.setOnClickListener(this);
        mTvRegisterSend.setOnClickListener(this);
        mTvRegisterSend.setOnChronometerTickListener(this);
        loader = new ActiveLoader(mBtnRegisterAction);
        populateView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register_action:
                // Refreshes every field from the widgets first, so the email check and the action
                // both see the current input.
                readData();
                if (!validateEmail(email)) {
                    showMessage("邮箱格式有误");
                } else {
                    loader.loading(getString(R.string.register_loading));
                    postAction(new RegisterAction(this.account, this.password, this.question, this.answer, this.email), new RequestCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean registerSuccess) {
                            // Navigation depends on UserAgent's login state after the request, not
                            // on the Boolean result passed in.
                            if (UserAgent.INSTANCE.isLogin()) goMainPage();
                        }

                        @Override
                        public void onFail(ErrorType errorType) {
                            // Restores the button so the user can submit again.
                            loader.recovery();
                            showMessage(errorType.getMessage());
                        }
                    });
                }
                break;
            case R.id.tv_register_send:
                sendValidate();
                break;
        }
    }

    private void sendValidate() {
        // Start the resend countdown
        validateStartTime = SystemClock.uptimeMillis();
        mTvRegisterSend.setEnabled(false);
        mTvRegisterSend.start();
    }

    private boolean validateEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            Pattern p;
            Matcher m;
            p = Pattern.compile("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$", Pattern.CASE_INSENSITIVE);
            m = p.matcher(email);
            return m.find();
        }
    }

    private void populateView() {
        mCetRegisterAccount.setText(account);
        mCetRegisterPassword.setText(password);
        mCetRegisterEmail.setText(email);
        // The spinner's selected flag is reused as a marker for whether a question was chosen.
        // With the starting value of -1 the spinner keeps its default item.
        mSpRegisterQuestion.setSelected(questionId >= 0);
        if (mSpRegisterQuestion.isSelected()) mSpRegisterQuestion.setSelection(questionId);
        mCetRegisterAnswer.setText(answer);
    }

    private void readData() {
        account = mCetRegisterAccount.getContentText();
        password = mCetRegisterPassword.getContentText();
        email = mCetRegisterEmail.getContentText();
        // getSelectedItemPosition gives -1 when nothing is selected, and question is then null. A
        // position beyond the length of QUESTIONS would throw here.
        questionId = mSpRegisterQuestion.getSelectedItemPosition();
        question = questionId >= 0 ? QUESTIONS[questionId] : null;
        answer = mCetRegisterAnswer.getContentText();
    }

    private void goMainPage() {
        Intent mainPage = new Intent(this,MainActivity.class);
        startActivity(mainPage);
        // Finishing removes the registration screen, so pressing back from MainActivity does not
        // return to it.
        finish();
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        long currentTime = SystemClock.uptimeMillis();
        long countDown = COUNT_DOWN_TIME - (currentTime - validateStartTime);
        if (countDown <= 0) {
            mTvRegisterSend.stop();
            mTvRegisterSend.setText(R.string.reg_validate_send);
            mTvRegisterSend.setEnabled(true);
        } else {
            mTvRegisterSend.setText(countDown / 1000 + "秒");
        }
    }
}
