package com.oblelix.android.app.affairs.service.biz;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.model.MsgInfo;
import com.oblelix.android.app.affairs.model.UserFriendInfo;
import com.oblelix.android.app.affairs.service.api.ApiProtocol;
import com.oblelix.android.app.affairs.service.api.AppClient;
import com.oblelix.android.app.affairs.service.entry.BaseEntry;
import com.oblelix.android.app.affairs.service.entry.UserAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends (list, search, add), third-party binds, the pushed chat messages kept in table MsgInfo,
 * and the card report of a rightly answered question.
 */
public class ContactService {

    private static ApiProtocol api() {
        return AppClient.INSTANCE.getApi();
    }

    /**
     * Throws BizException when the envelope reports an error. Otherwise it returns the payload,
     * which may be null.
     */
    private static Object check(BaseEntry entry) throws BizException {
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static void addFriend(int uid) throws BizException {
        check(api().friendAddFriend(uid));
    }

    public static void clientBind(String id) throws BizException {
        check(api().clientBind(id));
    }

    public static void sinaBind(String id, String token) throws BizException {
        check(api().sinaBind(id, token));
    }

    public static void qqBind(String id, String token) throws BizException {
        check(api().qqBind(id, token));
    }

    /**
     * @param type 0 = 手机号
     * @param list numbers joined by "|"
     * @return the server's answer as text
     */
    public static String checkUserJoin(int type, String list) throws BizException {
        // String.valueOf gives the text "null" when there is no payload.
        return String.valueOf(check(api().friendCheackUserJoin(type, list)));
    }

    /**
     * One page (from 1) of the user's friends, stored in table UserFriendInfo; page 1 replaces the
     * user's old rows. Never null: a page past the end is empty.
     */
    public static List<UserFriendInfo> getMyFriendList(int page) throws BizException {
        BaseEntry<List<UserFriendInfo>> entry = api().friendMyFriendList(page);
        entry.throwExceptionIfError();
        // A missing payload counts as an empty page: nothing is stored, but page 1 still clears
        // the old rows.
        List<UserFriendInfo> list = entry.getData() == null ? new ArrayList<UserFriendInfo>() : entry.getData();
        // Read once, so the delete and every saved row use the same user.
        int me = UserAgent.INSTANCE.getUid();
        // The delete and the inserts commit together. If a save throws, the old list stays as it
        // was.
        ActiveAndroid.beginTransaction();
        try {
            if (page == 1) {
                new Delete().from(UserFriendInfo.class).where(UserFriendInfo.COLUMN_UID + "=?", me).execute();
            }
            for (UserFriendInfo info : list) {
                info.setUid(me);
                info.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return list;
    }

    /**
     * The stored friends of the user; friendUid 0 gives all of them, otherwise that friend only.
     */
    public static List<UserFriendInfo> getMyFriendListFromLocal(int friendUid) {
        int me = UserAgent.INSTANCE.getUid();
        // 0 means all friends; any other value selects that one friend. Both queries are limited
        // to the current user's rows.
        if (friendUid == 0) {
            return new Select().from(UserFriendInfo.class).where(UserFriendInfo.COLUMN_UID + "=?", me).execute();
        }
        return new Select().from(UserFriendInfo.class)
                .where(UserFriendInfo.COLUMN_UID + "=? AND " + UserFriendInfo.COLUMN_FRIENDUID + "=?", me, friendUid)
                .execute();
    }

    /**
     * One page (from 1) of the users matching text; not stored.
     */
    public static List<UserFriendInfo> searchUserList(String text, int page) throws BizException {
        BaseEntry<List<UserFriendInfo>> entry = api().friendSearch(text, page);
        entry.throwExceptionIfError();
        return entry.getData() == null ? new ArrayList<UserFriendInfo>() : entry.getData();
    }

    /**
     * @param msg the JSON text built by ContactUtil.getSendMessage
     */
    public static void pushMessage(int friendUid, String msg) throws BizException {
        check(api().friendPushMessage(friendUid, msg));
    }

    /**
     * Stores a message the user sent, already read.
     */
    public static void sendMessage(int threadId, int friendUid, String nickName, String message) {
        // isComing 0 makes saveMessage store the message as read. Its time is the moment of
        // sending.
        saveMessage(threadId, friendUid, nickName, message, System.currentTimeMillis(), 0);
    }

    /**
     * Stores a message received from a friend, unread.
     */
    public static void receivedMessage(int threadId, int friendUid, String nickName, String message, long datetime) {
        // isComing 1 stores it unread. datetime is the time the message carries, not the time of
        // receipt.
        saveMessage(threadId, friendUid, nickName, message, datetime, 1);
    }

    private static void saveMessage(int threadId, int friendUid, String nickName, String message, long datetime,
                                    int isComing) {
        MsgInfo info = new MsgInfo();
        info.setUid(UserAgent.INSTANCE.getUid());
        info.setRecipients(friendUid);
        info.setThreadId(threadId);
        info.setNickName(nickName);
        info.setMessage(message);
        info.setDatetime(datetime);
        // creattime is always the local store time, while datetime is the message's own time.
        info.setCreattime(System.currentTimeMillis());
        info.setIsComing(isComing);
        // Incoming messages start unread; the user's own messages start read.
        info.setIsRead(isComing == 1 ? 0 : 1);
        info.save();
    }

    /**
     * Marks every stored message with this friend as read.
     */
    public static void makeNewMessageAsReaded(int recipients) {
        // Only the current user's unread rows with this friend. An empty result still opens and
        // commits a transaction.
        List<MsgInfo> unread = new Select().from(MsgInfo.class)
                .where("uid=? AND recipients=? AND isRead=0", UserAgent.INSTANCE.getUid(), recipients).execute();
        ActiveAndroid.beginTransaction();
        try {
            for (MsgInfo info : unread) {
                info.setIsRead(1);
                info.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static void clearChatById(int id) {
        // Deletes by the local row id _id, so one call removes a single message, not a thread.
        new Delete().from(MsgInfo.class).where("_id=?", id).execute();
    }

    /**
     * Tells the server the user won the card of this question.
     */
    public static void pushGetCard(int subjectId) throws BizException {
        check(api().pushGetCard(subjectId));
    }
}
