/*
 * Holds one flag telling whether the installed version name is in a remote comma-separated list;
 * the flag stays false until init runs.
 */
package com.oblelix.android.app.affairs.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

/**
 * 在线参数：读取友盟在线配置 invalid_versions（以逗号分隔的停用版本名），判断当前版本是否已停用。
 * 没有在线配置时（如本地环境）版本有效。
 */
public enum OnlineParam {
    INSTANCE;

    private static final String KEY_INVALID_VERSIONS = "invalid_versions";

    private boolean invalid;

    public void init(Context context) {
        String versions = MobclickAgent.getConfigParams(context, KEY_INVALID_VERSIONS);
        // Resetting first means a later init with the list removed clears an earlier true.
        invalid = false;
        if (!TextUtils.isEmpty(versions)) {
            try {
                String current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                // Each piece must match exactly: "1.0, 1.1" splits into "1.0" and " 1.1", so
                // version 1.1 stays valid.
                invalid = Arrays.asList(versions.split(",")).contains(current);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isInvalid() {
        return invalid;
    }
}
