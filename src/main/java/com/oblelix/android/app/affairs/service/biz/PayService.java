/*
 * Places top-up orders and mirrors the user's top-up and spending history into local tables. Each
 * history call fetches one page, then in one transaction clears this user's rows on page 0 and
 * saves the page stamped with the uid.
 */
package com.oblelix.android.app.affairs.service.biz;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.model.CostRecord;
import com.oblelix.android.app.affairs.model.PayOrder;
import com.oblelix.android.app.affairs.model.PayRecord;
import com.oblelix.android.app.affairs.service.api.AppClient;
import com.oblelix.android.app.affairs.service.entry.BaseEntry;
import com.oblelix.android.app.affairs.service.entry.UserAgent;

import java.util.List;

/**
 * 充值下单，以及充值/消费记录（按当前用户存入本地表）。
 */
public class PayService {

    /**
     * Throws BizException on an error envelope before any local write; otherwise it returns the
     * payload, possibly null.
     */
    private static <T> T check(BaseEntry<T> entry) throws BizException {
        entry.throwExceptionIfError();
        return entry.getData();
    }

    public static PayOrder bookingOrder(double money) throws BizException {
        // The amount is sent as String.valueOf(double), so 30 becomes "30.0".
        return check(AppClient.INSTANCE.getApi().recordBookingOrder(String.valueOf(money)));
    }

    public static void recordHist(int page) throws BizException {
        List<PayRecord> list = check(AppClient.INSTANCE.getApi().recordHist(page));
        int uid = UserAgent.INSTANCE.getUid();
        ActiveAndroid.beginTransaction();
        try {
            if (page == 0) {
                // Only the current user's rows are removed, so another account's history stays.
                new Delete().from(PayRecord.class).where("uid=?", uid).execute();
            }
            if (list != null) {
                // A null page is skipped, leaving the table as the delete left it.
                for (PayRecord item : list) {
                    item.setUid(uid);
                    item.save();
                }
            }
            // This is marked only after every save, so a failure rolls back the delete as well.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static void recordConsumHist(int page) throws BizException {
        List<CostRecord> list = check(AppClient.INSTANCE.getApi().recordConsumHist(page));
        int uid = UserAgent.INSTANCE.getUid();
        ActiveAndroid.beginTransaction();
        try {
            if (page == 0) {
                // Same page-0 rule as recordHist, applied to spending records.
                new Delete().from(CostRecord.class).where("uid=?", uid).execute();
            }
            if (list != null) {
                for (CostRecord item : list) {
                    item.setUid(uid);
                    item.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
