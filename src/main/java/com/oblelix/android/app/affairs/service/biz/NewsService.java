/*
 * Fetches news lists, practice material lists and news bodies, and writes each batch to a local
 * table inside a transaction. Each list method clears on page 0 and appends later pages, so pages
 * must be loaded in order starting at 0.
 */
package com.oblelix.android.app.affairs.service.biz;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.model.Daily;
import com.oblelix.android.app.affairs.model.FileUrlEntry;
import com.oblelix.android.app.affairs.model.NewsKind;
import com.oblelix.android.app.affairs.model.ResExam;
import com.oblelix.android.app.affairs.model.ResInfo;
import com.oblelix.android.app.affairs.service.api.ApiProtocol;
import com.oblelix.android.app.affairs.service.api.AppClient;
import com.oblelix.android.app.affairs.service.entry.BaseEntry;
import com.oblelix.android.app.affairs.service.entry.UserAgent;

import java.util.List;

/**
 * 资讯与练习资料：列表和正文取自接口并存入本地表，由界面的游标加载器读取。
 */
public class NewsService {

    private static ApiProtocol api() {
        return AppClient.INSTANCE.getApi();
    }

    /**
     * Throws BizException when the envelope reports an error; otherwise it unwraps the payload,
     * which may be null.
     */
    private static <T> T check(BaseEntry<T> entry) throws BizException {
        entry.throwExceptionIfError();
        return entry.getData();
    }

    /**
     * 每日/每月资讯按当前用户和种类存入 Daily 表，第一页先清掉旧数据。
     */
    public static void getDaliyList(int page, NewsKind kind) throws BizException {
        // The network call finishes before the transaction opens, so a BizException leaves the
        // table unchanged.
        List<Daily> list = check(kind == NewsKind.MONTHLY ? api().resGetMonthly(page) : api().resGetDaily(page));
        int uid = UserAgent.INSTANCE.getUid();
        ActiveAndroid.beginTransaction();
        try {
            // Only this user's rows of this kind are removed: MONTHLY deletes uid=current AND
            // kind=1 and keeps the daily rows.
            if (page == 0) {
                new Delete().from(Daily.class).where("uid=? AND kind=?", uid, kind.getCode()).execute();
            }
            if (list != null) {
                for (Daily item : list) {
                    item.setUid(uid);
                    item.setKind(kind.getCode());
                    item.save();
                }
            }
            // Without this mark, endTransaction rolls back, so an exception while saving keeps the
            // old rows.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 练习资料存入 ResExam 表，第一页先清空旧数据。
     */
    public static void getExamList(int page) throws BizException {
        List<ResExam> list = check(api().resGetExamList(page));
        ActiveAndroid.beginTransaction();
        try {
            if (page == 0) {
                // There is no uid filter here, so the whole table is cleared whichever user is
                // logged in.
                new Delete().from(ResExam.class).execute();
            }
            if (list != null) {
                for (ResExam item : list) {
                    item.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * @return 本地最新（资源 id 最大）的练习资料，没有时为 null
     */
    public static ResExam getLastResExam() {
        return new Select().from(ResExam.class).orderBy("resId DESC").executeSingle();
    }

    /**
     * 资讯正文替换 ResInfo 表中同 id 的旧行。
     */
    public static void getResDetail(String id, int type) throws BizException {
        // A null payload returns early and leaves any stored body in place.
        ResInfo info = check(api().resInfoId(id, type));
        if (info == null) {
            return;
        }
        // The id must be numeric text; "abc" throws NumberFormatException here, after the request
        // has already been made.
        int resId = Integer.parseInt(id);
        info.setResId(resId);
        ActiveAndroid.beginTransaction();
        try {
            // Deleting first keeps at most one row per resId, because the freshly parsed model is
            // inserted as a new row.
            new Delete().from(ResInfo.class).where("resId=?", resId).execute();
            info.save();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 购买（服务器扣金币）并返回资料的下载地址；随后刷新会话中的用户信息（金币余额）。
     */
    public static String getResUrl(String testAnswerId) throws BizException {
        FileUrlEntry entry = check(api().resDownload(testAnswerId));
        // This runs before the return, so a failed refresh surfaces as this method's BizException
        // and no URL is returned.
        UserService.getUserInfo(0);
        return entry == null ? null : entry.getUrl();
    }
}
