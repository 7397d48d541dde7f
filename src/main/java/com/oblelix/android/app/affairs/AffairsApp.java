/*
 * Sets up the application process and keeps a static handle to it. onCreate starts, in order, the
 * Umeng forced update, the chat helper, ActiveAndroid, analytics, the image loader and the online
 * parameters, then aborts startup if those parameters mark this version invalid. Contact, account
 * and logout calls are passed straight to one static chat helper, and a one-time forced logout is
 * tracked with a private SharedPreferences flag.
 */
package com.oblelix.android.app.affairs;

import android.app.Activity;
import android.content.SharedPreferences;

import com.activeandroid.ActiveAndroid;
import com.easemob.EMCallBack;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.oblelix.android.app.affairs.base.AppRequestService;
import com.oblelix.android.app.affairs.easemob.chat.AffairsHXSDKHelper;
import com.oblelix.android.app.affairs.easemob.chat.domain.User;
import com.oblelix.android.app.affairs.model.OnlineParam;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.service.exception.VersionInvalidException;
import com.oblelix.android.app.affairs.view.util.ImageLoaderOptions;
import com.oblelix.android.hermes.frame.HermesApp;
import com.oblelix.android.hermes.frame.base.AppContextUtil;
import com.oblelix.android.hermes.frame.service.RequestManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Map;

public class AffairsApp extends HermesApp
{
    /**
     * Set in onCreate after super.onCreate, so getInstance returns null until the application has
     * been created.
     */
    private static AffairsApp instance;
    public static Oauth2AccessToken mAccessToken = null;
    /**
     * Created when the class loads; onCreate calls onInit on it before any of the other services
     * start.
     */
    public static AffairsHXSDKHelper hxSDKHelper = new AffairsHXSDKHelper();

    @Override
    protected RequestManager getRequestManager()
    {
        return AppRequestService.getRequestManager(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;

        UmengUpdateAgent.forceUpdate(this);
        hxSDKHelper.onInit(this);

        ActiveAndroid.initialize(this);

        //umeng的两个设置，调试和读取网络最新参代码
        MobclickAgent.setDebugMode(true);
        MobclickAgent.updateOnlineConfig(this);

        ImageLoaderOptions.init(this);

        OnlineParam.INSTANCE.init(this);
        // VersionInvalidException must be unchecked, since onCreate declares none; throwing it
        // here ends application creation.
        if (OnlineParam.INSTANCE.isInvalid())
        {
            throw new VersionInvalidException();
        }
    }

    @Override
    protected void beforeExit()
    {

    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
        ActiveAndroid.dispose();
    }

    public static AffairsApp getInstance()
    {
        return instance;
    }

    /**
     * 获取内存中好友user list
     */
    public Map<String, User> getContactList()
    {
        return hxSDKHelper.getContactList();
    }

    /**
     * 设置Contact列表
     */
    public void setContactList(Map<String, User> contactList)
    {
        hxSDKHelper.setContactList(contactList);
    }

    /**
     * 获取当前登录用户名
     */
    public String getUserName()
    {
        return hxSDKHelper.getHXId();
    }

    /**
     * 获取密码
     */
    public String getPassword()
    {
        return hxSDKHelper.getPassword();
    }

    /**
     * 设置用户名
     */
    public void setUserName(String username)
    {
        hxSDKHelper.setHXId(username);
    }

    /**
     * 设置密码
     */
    public void setPassword(String pwd)
    {
        hxSDKHelper.setPassword(pwd);
    }

    /**
     * 退出登录
     */
    public void logout(final EMCallBack emCallBack)
    {
        hxSDKHelper.logout(emCallBack);
    }

    //强制退出登录
    String key = "needforce_v1";

    /**
     * Acts only when a user is logged in and the flag is not yet stored. The flag is written
     * first, then the chat and UserAgent sessions are logged out, so this runs once until app data
     * is cleared. key names the preferences file, the entry and the stored value.
     */
    void forceLogout()
    {
        if (UserAgent.INSTANCE.isLogin() && needForceLogout())
        {
            forceFinish();
            logout(null);
            UserAgent.INSTANCE.logout();
        }
    }

    boolean needForceLogout()
    {
        SharedPreferences spf = AppContextUtil.getContext().getSharedPreferences(key, Activity.MODE_PRIVATE);
        // True until forceFinish stores the flag, because a missing entry falls back to the
        // default.
        return spf.getString(key, "").equals("");
    }

    void forceFinish()
    {
        SharedPreferences spf = AppContextUtil.getContext().getSharedPreferences(key, Activity.MODE_PRIVATE);
        // commit writes synchronously, so the flag is saved before forceLogout goes on to log out.
        spf.edit().putString(key, key).commit();
    }
}
