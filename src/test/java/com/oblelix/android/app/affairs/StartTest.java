package com.oblelix.android.app.affairs;

import static org.junit.Assert.assertEquals;

import com.oblelix.android.app.affairs.view.activity.RushActivity;

import org.junit.Test;

/**
 * The launcher sends a user who is not logged in to the login screen, logs a logged-in user out
 * once per install (the forced logout), and afterwards sends a logged-in user to the rush home.
 */
public class StartTest extends AppTestBase {

	@Test
	public void launcherRoutesByLoginAndForcesOneLogout() {
		// The first login; the launcher then finds a logged-in user.
		loginFromStart("13800000001");
		// the first start after a login is the one forced logout: back to the login screen
		loginFromStart("13800000001");
		// After the one forced logout, a logged-in user is routed to the rush home.
		assertEquals(RushActivity.class.getName(), launch().getComponent().getClassName());
	}
}
