/*
 * Keeps the logged-in session in a process-wide singleton: the session id, the user info, the time
 * that info was last set, and two refresh flags. load reads the id and a Base64 string of the
 * Java-serialized UserInfo from SharedPreferences, once per process. login, setUserInfo and logout
 * replace the state and write it back through save. The getters for id and info call load first,
 * so a stored session is seen before any login call in this process. The timestamp and both flags
 * live only in memory and start cleared after a restart.
 */
package com.oblelix.android.app.affairs.service.entry;

import android.util.Base64;

import com.oblelix.android.app.affairs.base.EventConstants;
import com.oblelix.android.app.affairs.model.UserInfo;
import com.oblelix.android.app.affairs.view.util.SharedPreferencesUtil;
import com.oblelix.android.commons.bus.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 当前登录会话：会话标识（登录时服务器下发的 Sid，作为 User-Agent 头发送）、用户信息与刷新标记。
 * 会话标识和用户信息保存在 SharedPreferences 中，进程重启后首次访问时读回。
 */
public enum UserAgent {
    INSTANCE;

    private static final String KEY_SRC = "ua_src";
    private static final String KEY_USER_INFO = "ua_user_info";

    /**
     * Set once the stored values have been read or replaced; after that, load returns at once.
     */
    private boolean loaded;
    private String src;
    private UserInfo userInfo;
    /**
     * Milliseconds from System.currentTimeMillis at the last login or setUserInfo; 0 after logout
     * or a restart.
     */
    private long infoRefreshTime;
    private boolean mustRefresh;
    private boolean bRefreshDelay;

    private synchronized void load() {
        if (loaded) {
            return;
        }
        // Marked before reading, so a decoding failure is not retried on every access; userInfo
        // then stays null while src keeps the stored id.
        loaded = true;
        src = SharedPreferencesUtil.getString(KEY_SRC);
        String data = SharedPreferencesUtil.getString(KEY_USER_INFO);
        if (data != null) {
            try {
                // Any failure in Base64 decoding or deserialization is caught below and only
                // printed.
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
                userInfo = (UserInfo) in.readObject();
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only under the instance lock. A null userInfo, or a failed serialization, writes null
     * under the info key.
     */
    private void save() {
        SharedPreferencesUtil.putString(KEY_SRC, src);
        String data = null;
        if (userInfo != null) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(userInfo);
                out.close();
                data = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SharedPreferencesUtil.putString(KEY_USER_INFO, data);
    }

    /**
     * 登录、注册或短信验证成功后保存会话，并清掉退出时留下的粘性事件，免得之后打开的个人中心又退出。
     */
    public synchronized void login(UserInfo info) {
        // Setting loaded here stops a later load from overwriting the new session with older
        // stored values.
        loaded = true;
        src = info.getSid();
        userInfo = info;
        infoRefreshTime = System.currentTimeMillis();
        mustRefresh = false;
        save();
        // 上次退出的粘性事件已过时，否则之后打开的个人中心会又退回登录页
        EventBus.clearStickyEvents(EventConstants.EVENT_USER_LOGOUT);
    }

    /**
     * 更新用户信息；信息里没有 Sid 时保留原会话标识。
     */
    public synchronized void setUserInfo(UserInfo info) {
        // Reads stored state first, so a Sid-less update keeps the stored session id even if
        // nothing was loaded yet.
        load();
        if (info.getSid() != null && info.getSid().length() > 0) {
            src = info.getSid();
        }
        userInfo = info;
        infoRefreshTime = System.currentTimeMillis();
        mustRefresh = false;
        save();
    }

    /**
     * 清除会话并广播（粘性）用户已退出。
     */
    public void logout() {
        synchronized (this) {
            loaded = true;
            src = null;
            userInfo = null;
            infoRefreshTime = 0;
            mustRefresh = false;
            bRefreshDelay = false;
            save();
        }
        // Posted after the lock is released, so handlers that read this object see the session
        // already cleared.
        EventBus.postEventSticky(EventConstants.EVENT_USER_LOGOUT, false);
    }

    public boolean isLogin() {
        load();
        // Logged in means only a non-empty session id; getUserInfo may still return null, e.g.
        // when the stored info failed to decode.
        return src != null && src.length() > 0;
    }

    public String getSrc() {
        load();
        return src;
    }

    public UserInfo getUserInfo() {
        load();
        return userInfo;
    }

    public int getUid() {
        UserInfo info = getUserInfo();
        // Returns 0 when no user info is held, so getUidStr then gives "0".
        return info == null ? 0 : info.getUid();
    }

    public String getUidStr() {
        return String.valueOf(getUid());
    }

    /**
     * Does not call load, so this stays 0 after a restart until login or setUserInfo runs.
     */
    public long getInfoRefreshTime() {
        return infoRefreshTime;
    }

    public boolean hasNewUserInfo(long time) {
        // Callers pass the time their copy was taken; e.g. info set at 5000 and a time of 4000
        // gives true, while 5000 gives false.
        return infoRefreshTime > time;
    }

    public void mustRefreshInfo() {
        mustRefresh = true;
    }

    public boolean isMustRefreshInfo() {
        return mustRefresh;
    }

    /**
     * 充值后服务器到账可能稍晚，标记下次进入账户页时再拉取一次用户信息。
     */
    public void refreshDelay() {
        bRefreshDelay = true;
    }

    public boolean isbRefreshDelay() {
        return bRefreshDelay;
    }

    public void refreshDelayDone() {
        bRefreshDelay = false;
    }
}
