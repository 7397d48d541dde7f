/*
 * Collects app-wide event keys as strings. Events are matched by these string values, as the
 * EventBus.postEvent calls in ExamProcess show, so changing a value means changing it for every
 * poster and listener.
 */
package com.oblelix.android.app.affairs.base;

public class EventConstants {

	public static final String BUY_PRACTISE = "eBuyPractise";

	/**
	 * 用户状态改变
	 */
	public static final String EVENT_USER_LOGOUT = "eUserStateChanged";
	/**
	 * 主页关闭fragment
	 */
	public static final String EVENT_MAIN_CLOSE_FRAGMENT = "eMainCloseFragment";

	public static final String EVENT_REFRESH_USER_INFO = "eRefreshUserInfo";

	public static final String EVENT_REG_SETTING_COMPLETE = "eRegSettingComplete";

	public static final String EVENT_REG_VALIDATE_COMPLETE = "eRegValidateComplete";

	public static final String LEAD_ENTER_CONFIRM = "eLeadEnterConfirm";

	public static final String LEAD_ENTER_CANCEL = "eLeadEnterCancel";

}
