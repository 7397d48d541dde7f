/*
 * Concrete helper: the in-memory friend map lives here and is reset on logout, and both
 * account-loss hooks launch MainActivity from the application context with one boolean extra
 * naming the cause.
 */
package com.oblelix.android.app.affairs.easemob.chat;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.oblelix.android.app.affairs.easemob.applib.controller.HXSDKHelper;
import com.oblelix.android.app.affairs.easemob.chat.domain.User;
import com.oblelix.android.app.affairs.view.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 本应用的环信帮助类：保存内存中的好友表；帐号冲突或被移除时打开 MainActivity
 * （附 "conflict" / "account_removed" 为 true），由它弹框并退出登录。
 */
public class AffairsHXSDKHelper extends HXSDKHelper {

	private Map<String, User> contactList = new HashMap<String, User>();

	public Map<String, User> getContactList() {
		return contactList;
	}

	/**
	 * 传入 null 时清空。
	 */
	public void setContactList(Map<String, User> contactList) {
		this.contactList = null == contactList ? new HashMap<String, User>() : contactList;
	}

	@Override
	protected void onConnectionConflict() {
		startMain("conflict");
	}

	@Override
	protected void onCurrentAccountRemoved() {
		startMain("account_removed");
	}

	private void startMain(String flag) {
		Intent intent = new Intent(appContext, MainActivity.class);
		// NEW_TASK is needed because appContext is the application context, not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(flag, true);
		appContext.startActivity(intent);
	}

	/**
	 * 退出时同时清空好友表。
	 */
	@Override
	public void logout(EMCallBack callback) {
		// The map is replaced by a new empty one before the SDK logout, so anyone still holding
		// the old map keeps its entries.
		setContactList(null);
		super.logout(callback);
	}
}
