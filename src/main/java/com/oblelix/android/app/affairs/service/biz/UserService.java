/*
 * Wraps the user endpoints. Calls that authenticate or return the own profile hand the data to
 * UserAgent so that the session holds the current user. Card lists are cached in local tables page
 * by page, while likes, keynotes, VIP and sharing return only the server's message text.
 */
package com.oblelix.android.app.affairs.service.biz;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.model.CardPackageDir;
import com.oblelix.android.app.affairs.model.CardPackageResult;
import com.oblelix.android.app.affairs.model.CountCardInfo;
import com.oblelix.android.app.affairs.model.IndexInfo;
import com.oblelix.android.app.affairs.model.UserInfo;
import com.oblelix.android.app.affairs.service.api.ApiProtocol;
import com.oblelix.android.app.affairs.service.api.AppClient;
import com.oblelix.android.app.affairs.service.entry.BaseEntry;
import com.oblelix.android.app.affairs.service.entry.UserAgent;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

/**
 * 用户相关业务：登录注册、个人资料、点赞、卡包、奖励和全真刷题的重点题/VIP/分享。
 * 每个请求都检查返回信封，失败时以服务器提示抛出 BizException。
 */
public class UserService {

    private static ApiProtocol api() {
        return AppClient.INSTANCE.getApi();
    }

    private static <T> T check(BaseEntry<T> entry) throws BizException {
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static void login(String account, String password) throws BizException {
        // The returned account data starts the session; on a BizException, UserAgent.login is not
        // reached.
        UserAgent.INSTANCE.login(check(api().userLogin(account, password)));
    }

    public static void register(String account, String password, String ask, String answer, String email) throws BizException {
        UserAgent.INSTANCE.login(check(api().userRegister(account, password, ask, answer, email)));
    }

    public static void registerSendSms(String mobileNo) throws BizException {
        check(api().smsSend(mobileNo));
    }

    /**
     * 短信验证通过即登录（新号码由服务器建号）。
     */
    public static void registerValidate(String mobileNo, String code) throws BizException {
        UserAgent.INSTANCE.login(check(api().smsCheckMsg(mobileNo, code)));
    }

    public static void modifyUserInfo(String password, String nickname, String email, int type) throws BizException {
        // The server's echo of the updated profile replaces the session's user info.
        UserAgent.INSTANCE.setUserInfo(check(api().userModifyUserInfo(password, nickname, email, type)));
    }

    /**
     * uid 为 0 或自己时取自己的信息并更新会话，否则取他人信息。
     */
    public static UserInfo getUserInfo(int uid) throws BizException {
        // Both 0 and the own uid use the own-info endpoint, so the session is refreshed; viewing
        // uid 57 while logged in as 57 still updates it.
        if (uid == 0 || uid == UserAgent.INSTANCE.getUid()) {
            UserInfo info = check(api().userGetMyInfo());
            UserAgent.INSTANCE.setUserInfo(info);
            return info;
        }
        return check(api().userGetUserInfo(uid));
    }

    public static void modifyNickName(int uid, String nickName) throws BizException {
        check(api().userModifyName(uid, nickName));
    }

    public static void modifyEmail(int uid, String email) throws BizException {
        check(api().userModifyMail(uid, email));
    }

    /**
     * 上传头像（Base64 的 JPEG，sign 为其 MD5），再把返回的地址设为自己的头像。
     */
    public static void uploadPicImage(String base64) throws BizException {
        // The sign is the MD5 of the Base64 text itself, not of the decoded image bytes. The
        // returned data is turned into a string and set as the new picture address.
        Object url = check(api().uploadImage(base64, md5(base64), "jpg"));
        check(api().userModifyPic(UserAgent.INSTANCE.getUid(), String.valueOf(url)));
    }

    public static String postLike(int uid) throws BizException {
        // Returns the envelope's message rather than its data.
        return msg(api().userVote(uid));
    }

    /**
     * @return 购买后的金币余额
     */
    public static Integer buyCard(String cardId) throws BizException {
        Object data = check(api().buyCard(cardId));
        // The balance may be parsed as any Number: 120 and 120.0 both give 120, and anything else
        // gives null.
        return data instanceof Number ? ((Number) data).intValue() : null;
    }

    /**
     * 某目录下的卡片存入本地表，第一页先清掉该目录的旧数据。
     */
    public static void cardPackageList(int page, String cardCate) throws BizException {
        List<CardPackageResult> list = check(api().recordCardPackage(page, cardCate));
        ActiveAndroid.beginTransaction();
        try {
            if (page == 0) {
                // Only this directory's cards are cleared, so the cached pages of other
                // directories survive.
                new Delete().from(CardPackageResult.class).where("cardCate=?", cardCate).execute();
            }
            if (list != null) {
                for (CardPackageResult item : list) {
                    // Tagged with the directory so that a later page-0 delete can find these rows.
                    item.setCardCate(cardCate);
                    item.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 卡包目录存入本地表，第一页先清空旧数据。
     */
    public static void cardPackageDirList(int page) throws BizException {
        List<CardPackageDir> list = check(api().cardPackageDir(page));
        ActiveAndroid.beginTransaction();
        try {
            if (page == 0) {
                // The directory table is cleared whole, not per user.
                new Delete().from(CardPackageDir.class).execute();
            }
            if (list != null) {
                for (CardPackageDir item : list) {
                    item.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static CountCardInfo getUserCanGetGold() throws BizException {
        return check(api().userCanGetGold());
    }

    /**
     * @return 有待领取的奖励时返回服务器的提示文字；没有时抛出异常
     */
    public static String getRewardInfo() throws BizException {
        BaseEntry<Integer> entry = api().userGetRewardInfo();
        // An error envelope already throws here; the check below handles a successful answer that
        // has nothing to claim.
        Integer reward = check(entry);
        if (reward == null || reward <= 0) {
            String msg = entry.getMsg();
            throw new BizException(msg != null && msg.length() > 0 ? msg : "暂无奖励");
        }
        return entry.getMsg();
    }

    /**
     * @return 本次领取到的金币
     */
    public static Integer getRewardGold() throws BizException {
        return check(api().userRewardGoal());
    }

    public static IndexInfo getIndexInfo() throws BizException {
        return check(api().getIndexInfo());
    }

    public static String addKeynote(int uid, int subjectId) throws BizException {
        return msg(api().addKeynote(uid, subjectId));
    }

    public static String cancelKeynote(int uid, int subjectId) throws BizException {
        return msg(api().cancelKeynote(uid, subjectId));
    }

    public static String buyVip() throws BizException {
        return msg(api().buyVip());
    }

    public static String toShare() throws BizException {
        return msg(api().toShare());
    }

    /**
     * Used by calls whose result is only a message; the payload is ignored, and the message may be
     * null.
     */
    private static String msg(BaseEntry entry) throws BizException {
        entry.throwExceptionIfError();
        return entry.getMsg();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger drops leading zero bytes, so %032x pads back to 32 hex digits; a digest
            // starting with byte 0x0f would otherwise print 31 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so this path is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
