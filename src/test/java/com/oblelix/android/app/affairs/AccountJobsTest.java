/*
 * Runs the account screens end to end through AppTestBase: Robolectric activities against the
 * in-process API server. Each test types into a screen's fields, clicks, and then idles the main
 * looper until a toast or a started activity shows. It checks the signed-in state through
 * UserAgent.INSTANCE. Tests log out between steps so the next launch starts signed out.
 */
package com.oblelix.android.app.affairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.activity.LoginActivity;
import com.oblelix.android.app.affairs.view.activity.MainActivity;
import com.oblelix.android.app.affairs.view.activity.RegisterActivity;
import com.oblelix.android.app.affairs.view.activity.RegisterOldActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.app.affairs.view.fragment.RegisterSettingFragment;
import com.valrofen.ssydt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Account jobs from the launcher: log in, register by phone, find a password, and the older
 * registration with a security question.
 */
public class AccountJobsTest extends AppTestBase {

	/**
	 * Covers two refusals: the server's wrong-password reply, and a check on an account with a
	 * trailing space that is made before any request.
	 */
	@Test
	public void loginOpensRushAndRejectsWrongPasswordAndSpacedAccount() {
		loginFromStart("13800000001");
		assertEquals("13800000001", UserAgent.INSTANCE.getUserInfo().getAccount());
		UserAgent.INSTANCE.logout();

		LoginActivity login = start(LoginActivity.class, launch());
		TextView button = (TextView) login.findViewById(R.id.btn_login_action);
		type(login, R.id.cet_login_account, "13800000002");
		type(login, R.id.cet_login_password, "wrong");
		// Empties earlier toasts so waitForToast can only match one raised by this click.
		clearToasts();
		button.performClick();
		waitForToast("用户名或密码错误");
		// The login button is usable again after a refused reply, so the user can retry.
		assertTrue(button.isEnabled());
		assertFalse(UserAgent.INSTANCE.isLogin());

		// a seed account with a space: refused here, and the server (which would accept it) is not asked
		clearToasts();
		type(login, R.id.cet_login_account, "13800000002 ");
		type(login, R.id.cet_login_password, PASSWORD);
		button.performClick();
		// A fixed settle is used here, not waitFor, because the test also has to show that no
		// screen starts.
		settle();
		// This text differs from the server's reply checked above, which is how the test tells the
		// two refusals apart.
		assertTrue(toasts().contains("用户名密码错误"));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(UserAgent.INSTANCE.isLogin());
	}

	@Test
	public void registerByPhoneLandsOnRushAndLogsInWithNewPassword() {
		// openRegister logs out first, so the launcher routes to the login screen that holds the
		// register link.
		RegisterActivity register = openRegister(R.id.tv_login_register, "注册");
		// Returns only after the register screen has started the rush home and the user is logged
		// in.
		validateAndSet(register, "13900000011", "abc123", "新用户", "new@example.com");
		assertEquals("13900000011", UserAgent.INSTANCE.getUserInfo().getAccount());

		// the first restart while logged in is the one forced logout: log in with the new password
		assertEquals(RushActivity.class.getName(), login(launch(), "13900000011", "abc123").getComponent().getClassName());
		// The nickname and mail typed during registration come back from the server with the new
		// login.
		assertEquals("新用户", UserAgent.INSTANCE.getUserInfo().getNickName());
		assertEquals("new@example.com", UserAgent.INSTANCE.getUserInfo().getUserMail());
	}

	@Test
	public void forgotPasswordSetsANewPasswordThatLoginAccepts() {
		RegisterActivity find = openRegister(R.id.tv_login_forgot, "找回密码");
		// Empty nickname and email go into the setting form; only the new password is checked
		// afterwards.
		validateAndSet(find, "13800000003", "654321", "", "");
		UserAgent.INSTANCE.logout();

		assertEquals(RushActivity.class.getName(), login(launch(), "13800000003", "654321").getComponent().getClassName());
		// This test sets no exam type, so this value is the account's stored profile, kept through
		// the recovery.
		assertEquals("地方公务员", UserAgent.INSTANCE.getUserInfo().getUserExamType());
	}

	@Test
	public void registerWithQuestionChecksMailThenOpensMain() {
		// Started with an empty intent, not through the login screen.
		RegisterOldActivity old = start(RegisterOldActivity.class, new Intent());
		type(old, R.id.cet_register_account, "olduser1");
		type(old, R.id.cet_register_password, "pass1");
		// The mail has no @, so the first click should stop at the format check.
		type(old, R.id.cet_register_email, "olduser1.example.com");
		type(old, R.id.cet_register_answer, "答案");
		clearToasts();
		old.findViewById(R.id.btn_register_action).performClick();
		waitForToast("邮箱格式有误");
		// The bad mail starts no screen.
		assertNull(shadowOf(old).getNextStartedActivity());

		type(old, R.id.cet_register_email, "olduser1@example.com");
		old.findViewById(R.id.btn_register_action).performClick();
		// On the corrected mail, the registration reply starts the main screen.
		Intent next = waitForNextActivity(old);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The old register screen finishes itself once main is started.
		assertTrue(old.isFinishing());
		assertEquals("olduser1", UserAgent.INSTANCE.getUserInfo().getAccount());
		// Builds main from the intent it was given, to check that it stays open when logged in.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
		settle();
		assertFalse(main.get().isFinishing());
		// Main is destroyed so it does not outlive this step.
		main.pause().stop().destroy();
		UserAgent.INSTANCE.logout();
		// The account and password made by the older registration also log in.
		assertEquals(RushActivity.class.getName(), login(launch(), "olduser1", "pass1").getComponent().getClassName());
	}

	private static void type(android.app.Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** From the launcher's login screen, taps the link and opens the register screen it starts. */
	private static RegisterActivity openRegister(int link, String title) {
		UserAgent.INSTANCE.logout();
		LoginActivity login = start(LoginActivity.class, launch());
		login.findViewById(link).performClick();
		// No waiting is needed: the link starts the register screen at once, with no server reply.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		RegisterActivity register = start(RegisterActivity.class, next);
		ViewGroup header = (ViewGroup) register.findViewById(R.id.csh_register_header);
		// One RegisterActivity serves both registration and recovery; the first child of its
		// header shows the title it was opened with.
		assertEquals(title, ((TextView) header.getChildAt(0)).getText().toString());
		return register;
	}

	/** Sends the SMS code, enters what the phone received, then sets the account; returns the rush home. */
	private static RushActivity validateAndSet(final RegisterActivity register, String mobile, String password,
			String nickname, String email) {
		type(register, R.id.cet_register_mobile, mobile);
		clearToasts();
		register.findViewById(R.id.tv_register_send).performClick();
		waitForToast("验证码已发送");
		// Reads the code the server issued for this mobile, as a user reads the message.
		type(register, R.id.cet_register_validate, server.getSmsCode(mobile));
		register.findViewById(R.id.btn_register_action).performClick();
		// The first action click checks the code. The screen then puts RegisterSettingFragment
		// into its container, and the fields typed below exist only once that fragment's view is
		// made.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Fragment f = register.getSupportFragmentManager().findFragmentById(R.id.vg_register_container);
				return f instanceof RegisterSettingFragment && f.getView() != null;
			}
		});
		type(register, R.id.cet_register_password, password);
		type(register, R.id.cet_register_nickname, nickname);
		type(register, R.id.cet_register_email, email);
		register.findViewById(R.id.btn_register_action).performClick();
		// The second click sets the account and starts the rush home.
		Intent next = waitForNextActivity(register);
		assertEquals(RushActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(UserAgent.INSTANCE.isLogin());
		return start(RushActivity.class, next);
	}

	/** Logs in on the login screen the intent opens; returns what it starts. */
	private static Intent login(Intent toLogin, String account, String password) {
		// Fails fast if the intent leads anywhere but the login screen.
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		LoginActivity login = start(LoginActivity.class, toLogin);
		type(login, R.id.cet_login_account, account);
		type(login, R.id.cet_login_password, password);
		login.findViewById(R.id.btn_login_action).performClick();
		// The intent is returned without being started, so callers can check which class it names.
		return waitForNextActivity(login);
	}
}
