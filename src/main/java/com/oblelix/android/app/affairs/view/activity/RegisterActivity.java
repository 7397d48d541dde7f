/*
 * Hosts the registration flow by swapping fragments in vg_register_container. It starts with a
 * validation fragment titled by the restored "title" resource. On eRegValidateComplete it moves to
 * a settings fragment if the user is then logged in, and on eRegSettingComplete it goes to
 * RushActivity. Back leaves the flow for the main screen when logged in and for the login screen
 * otherwise.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.fragment.RegisterSettingFragment;
import com.oblelix.android.app.affairs.view.fragment.RegisterValidateFragment;
import com.oblelix.android.commons.bus.ann.ReceiveEvents;
import com.oblelix.android.commons.data.Restore;

/**
 * 用户注册
 */
public class RegisterActivity extends BaseActivity {

    @Restore("title")
    private int titleRes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // When no title is supplied, titleRes stays 0 and falls back to the register string.
        // LoginActivity passes either register or find_password.
        if(titleRes==0){
            titleRes = R.string.register;
        }
        replaceFragment(RegisterValidateFragment.newInstance(titleRes));
    }

    @ReceiveEvents(name = "eRegValidateComplete")
    private void onValidateComplete() {
        // The settings step is shown only if validation left a logged-in user; otherwise the
        // validation fragment stays in place.
        if (UserAgent.INSTANCE.isLogin()) {
            replaceFragment(new RegisterSettingFragment());
        }
    }

    @ReceiveEvents(name = "eRegSettingComplete")
    private void onSettingComplete() {
        navi2Page(RushActivity.class, null, true);
    }

    private void replaceFragment(Fragment to) {
        // The fade animations are set before replace so that they apply to this transaction.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out)
                .replace(R.id.vg_register_container, to)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling does not happen. Both branches
        // navigate instead, to MainActivity or to LoginActivity.
        if(UserAgent.INSTANCE.isLogin()){
            navi2Page(MainActivity.class, null, true);
        }else{
            navi2Page(LoginActivity.class, null, true);
        }
    }
}
