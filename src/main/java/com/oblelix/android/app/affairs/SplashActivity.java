package com.oblelix.android.app.affairs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.activity.LoginActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;

/**
 * Launcher: applies the one-time forced logout, then opens the rush home for a logged-in user or
 * the login screen otherwise, and closes itself.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the login check below, so the choice of screen sees the state the forced
        // logout leaves.
        AffairsApp.getInstance().forceLogout();
        Intent intent = new Intent(this, UserAgent.INSTANCE.isLogin() ? RushActivity.class : LoginActivity.class);
        startActivity(intent);
        // Finished so Back from the next screen does not return here.
        finish();
    }
}
