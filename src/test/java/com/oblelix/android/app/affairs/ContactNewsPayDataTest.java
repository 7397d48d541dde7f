/*
 * Runs the friend, practice-material and payment actions through FrameworkTest.run and runFailing,
 * and each test logs in first so that later actions carry that account's session. Results are
 * checked in what the actions return and in the local rows that ActiveAndroid Select queries read
 * back. The payment test plays the payment platform itself: it posts a success notice to the
 * order's callback URL between two reads of the pay records.
 */
package com.oblelix.android.app.affairs;

import static com.oblelix.android.app.affairs.FrameworkTest.run;
import static com.oblelix.android.app.affairs.FrameworkTest.runFailing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Select;
import com.oblelix.android.app.affairs.action.AddFriendAction;
import com.oblelix.android.app.affairs.action.GetFriendListAction;
import com.oblelix.android.app.affairs.action.GetUserInfoAction;
import com.oblelix.android.app.affairs.action.LoginAction;
import com.oblelix.android.app.affairs.action.news.GetPractiseDownloadAction;
import com.oblelix.android.app.affairs.action.news.GetResPractiseAction;
import com.oblelix.android.app.affairs.action.pay.GetBookingOrderAction;
import com.oblelix.android.app.affairs.action.pay.GetPayRecordAction;
import com.oblelix.android.app.affairs.model.PayOrder;
import com.oblelix.android.app.affairs.model.PayRecord;
import com.oblelix.android.app.affairs.model.ResExam;
import com.oblelix.android.app.affairs.service.biz.ContactService;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Friends, practice material and payments through the app's actions against the replacement
 * server; the news lists by kind are shown by FrameworkTest through the news screen.
 */
public class ContactNewsPayDataTest extends AppTestBase {

	@Test
	public void friendPagesEndEmptyAndAddingOneselfIsRefused() {
		run(new LoginAction("13800000002", PASSWORD));
		// Page 1 holds this account's two friends and page 2 comes back empty, which is how the
		// end of the list shows.
		assertEquals(2, run(new GetFriendListAction(1)).list.size());
		assertEquals(0, run(new GetFriendListAction(2)).list.size());
		// Fetching page 1 also stored both friends locally, so the local read finds the same two.
		assertEquals(2, ContactService.getMyFriendListFromLocal(0).size());

		// Uid 1002 is the account that just logged in (FrameworkTest checks this uid for the same
		// login), so the server refuses the request with its own message.
		assertEquals("不能添加自己为好友", runFailing(new AddFriendAction(1002)));
	}

	@Test
	public void practiceDownloadRefusedForLackOfGold() {
		run(new LoginAction("13800000003", PASSWORD));
		run(new GetResPractiseAction(0));
		List<ResExam> stored = new Select().from(ResExam.class).execute();
		// The practice list fetched above was saved locally as three ResExam rows.
		assertEquals(3, stored.size());

		// This account's balance is 0 (ExamDataTest checks it), so the priced material 501 is
		// refused.
		assertEquals("金币不足", runFailing(new GetPractiseDownloadAction("501")));
		// material that costs nothing is handed out
		assertTrue(run(new GetPractiseDownloadAction("503")).endsWith("/files/503.pdf"));
	}

	@Test
	public void bookingOrderListedInRecordsAfterServerNotify() throws Exception {
		run(new LoginAction("13800000001", PASSWORD));
		PayOrder order = run(new GetBookingOrderAction(10f));
		run(new GetPayRecordAction(0));
		// Before the platform's notice, creating the order alone adds no record for it, even after
		// a fresh record fetch.
		assertEquals(0, records(order).size());

		// the payment platform tells the server the order is paid
		HttpURLConnection notify = (HttpURLConnection) new URL(order.getRebackUrl()).openConnection();
		// setDoOutput makes HttpURLConnection send a POST carrying the form-encoded body written
		// below.
		notify.setDoOutput(true);
		OutputStream out = notify.getOutputStream();
		out.write(("out_trade_no=" + order.getOrderCode() + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
		out.close();
		assertEquals(200, notify.getResponseCode());

		run(new GetPayRecordAction(0));
		List<PayRecord> paid = records(order);
		assertEquals(1, paid.size());
		// The order was for 10, and it shows up as 10000 gold; the balance goes from 700000
		// (FrameworkTest's check for this account) to 710000.
		assertEquals(10000, paid.get(0).getGoldValue());
		assertEquals(710000, run(new GetUserInfoAction(0)).getGoldValue());
	}

	private static List<PayRecord> records(PayOrder order) {
		// Filters on uid 1001, the account logged in by the payment test, and on the order code,
		// so that no other record of that user counts.
		return new Select().from(PayRecord.class).where("uid=? AND orderCode=?", 1001, order.getOrderCode()).execute();
	}
}
