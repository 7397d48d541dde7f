/*
 * Shared string keys for the client id, restart and message-notification flags, plus a page size
 * of ten items.
 */
package com.oblelix.android.app.affairs.base;

public class AffairsConstants {

	public static final String KEY_CLIENTID = "clientid";

	public static final String KEY_RESTART = "restart";

	public static final String KEY_ISNEED_NOTIFY_MSG = "ISNEED_NOTIFY_MSG";

	public static final int PAGE_SIZE = 10;

}
