/*
 * Reads and writes the new-message notification flag through SharedPreferencesUtil under one
 * constant key.
 */
package com.oblelix.android.app.affairs.easemob.applib.model;

import com.oblelix.android.app.affairs.base.AffairsConstants;
import com.oblelix.android.app.affairs.view.util.SharedPreferencesUtil;

/**
 * 聊天设置的保存处：新消息是否通知，存在应用的 SharedPreferences 中（默认通知）。
 */
public class HXSDKModel {

	public boolean getSettingMsgNotification() {
		return SharedPreferencesUtil.getBoolean(AffairsConstants.KEY_ISNEED_NOTIFY_MSG, true);
	}

	public void setSettingMsgNotification(boolean notify) {
		// Nothing here pushes the value into the SDK options; onInit reads it when it runs.
		SharedPreferencesUtil.putBoolean(AffairsConstants.KEY_ISNEED_NOTIFY_MSG, notify);
	}
}
