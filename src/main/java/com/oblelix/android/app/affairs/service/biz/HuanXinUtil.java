package com.oblelix.android.app.affairs.service.biz;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.oblelix.android.app.affairs.AffairsApp;
import com.oblelix.android.app.affairs.easemob.chat.domain.User;
import com.oblelix.android.app.affairs.model.UserFriendInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Easemob chat glue: login with the user's ClientId, the unread total, and the friends known to
 * chat, keyed by their ClientId (the Easemob user name).
 */
public class HuanXinUtil {

    /**
     * Called on the UI thread once the friends have been loaded from the local table.
     */
    public interface UserFriendInfoLoad {
        void loadFinish();
    }

    /**
     * Never changed in place, only replaced whole. volatile lets the UI thread see a map built on
     * the loader thread.
     */
    private static volatile Map<String, UserFriendInfo> sFriends = new HashMap<>();

    public static int getUnreadMsgCountTotal() {
        return EMChatManager.getInstance().getUnreadMsgsCount();
    }

    public static void login(final String user, final String pwd) {
        // Credentials are stored in the app only on success. Errors and progress are ignored, so a
        // failed login keeps the previous ones.
        EMChatManager.getInstance().login(user, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                AffairsApp.getInstance().setUserName(user);
                AffairsApp.getInstance().setPassword(pwd);
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Replaces the chat contacts and the friend cache; null clears them.
     */
    public static void setContactList(List<UserFriendInfo> list) {
        Map<String, UserFriendInfo> friends = new HashMap<>();
        Map<String, User> contacts = new HashMap<>();
        if (list != null) {
            for (UserFriendInfo info : list) {
                // Friends without a ClientId cannot be chat contacts and are left out. With a
                // duplicate ClientId, the last friend wins.
                if (!TextUtils.isEmpty(info.getClientId())) {
                    friends.put(info.getClientId(), info);
                    contacts.put(info.getClientId(), new User(info.getClientId()));
                }
            }
        }
        // Both maps are fully built before they are swapped in, so readers never see a half-filled
        // map.
        sFriends = friends;
        AffairsApp.getInstance().setContactList(contacts);
    }

    public static UserFriendInfo getUseFriendInfo(String hxUserName) {
        return sFriends.get(hxUserName);
    }

    /**
     * @return true if the friends are cached; otherwise loads them in the background, then calls cb
     */
    public static boolean getUserFriendInfos(final UserFriendInfoLoad cb) {
        // An empty friend list looks uncached, so each call starts a new load.
        if (!sFriends.isEmpty()) {
            return true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads only the local table, never the network. On failure the old cache
                    // stays.
                    setContactList(ContactService.getMyFriendListFromLocal(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted to the main looper, so cb runs on the UI thread even after a failed load.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        cb.loadFinish();
                    }
                });
            }
        }).start();
        return false;
    }
}
