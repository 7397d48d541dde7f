/*
 * Holds the app-wide chat SDK state and sets the SDK up once per main process. The constructor
 * stores the newest instance in a static field, so getInstance returns null until a subclass has
 * been constructed. onInit is synchronized and idempotent: it looks up the current process name,
 * skips other processes, starts the SDK, copies the notification setting from the model into the
 * chat options, and registers a listener that maps two disconnect codes onto the abstract hooks.
 * The chat id and password are plain fields set by callers, and logout clears the password before
 * signing out.
 */
package com.oblelix.android.app.affairs.easemob.applib.controller;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.oblelix.android.app.affairs.easemob.applib.model.HXSDKModel;

import java.util.List;

/**
 * 环信 SDK 的初始化与登录信息：构造时成为唯一实例，onInit 初始化 SDK、按设置打开或关闭新消息通知、
 * 监听连接；帐号被移除或在别处登录时交给子类处理。
 */
public abstract class HXSDKHelper {

	/** 帐号已被移除 */
	protected static final int ERROR_USER_REMOVED = -1023;
	/** 帐号在其他设备登录 */
	protected static final int ERROR_CONNECTION_CONFLICT = -1014;

	private static HXSDKHelper me;

	protected Context appContext;
	private HXSDKModel hxModel;
	private boolean sdkInited;
	private String hxId;
	private String password;

	/**
	 * 不需要 Context：应用类加载时就会创建。
	 */
	public HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	/**
	 * 只在应用主进程里初始化一次；在其他进程（如推送等远程服务）里调用时返回 false。
	 */
	public synchronized boolean onInit(Context context) {
		if (sdkInited) {
			return true;
		}
		appContext = context.getApplicationContext();
		String processName = getProcessName(Process.myPid());
		// When the process name cannot be found (null), initialisation goes ahead as if this were
		// the main process.
		if (null != processName && !processName.equals(appContext.getPackageName())) {
			return false;
		}
		EMChat.getInstance().init(appContext);
		hxModel = new HXSDKModel();

		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		// Notification is on unless the user turned it off, because the model falls back to true
		// when nothing is stored.
		options.setNotificationEnable(hxModel.getSettingMsgNotification());
		EMChatManager.getInstance().setChatOptions(options);

		EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {
			@Override
			public void onConnected() {
			}

			@Override
			public void onDisconnected(int error) {
				// Any other disconnect code, such as an ordinary network drop, is ignored here.
				if (error == ERROR_USER_REMOVED) {
					onCurrentAccountRemoved();
				} else if (error == ERROR_CONNECTION_CONFLICT) {
					onConnectionConflict();
				}
			}
		});
		// Set only after the listener is registered, so a false return from another process leaves
		// it unset and a later call repeats the process check.
		sdkInited = true;
		return true;
	}

	private String getProcessName(int pid) {
		ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		// A missing service or a null process list both give null, which onInit treats as the main
		// process.
		List<ActivityManager.RunningAppProcessInfo> processes = null == am ? null : am.getRunningAppProcesses();
		if (null != processes) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	/**
	 * onInit 之后不为 null。
	 */
	public HXSDKModel getModel() {
		return hxModel;
	}

	public String getHXId() {
		return hxId;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 退出聊天帐号并清掉密码；callback 可以为 null。
	 */
	public void logout(EMCallBack callback) {
		// The password is cleared before the SDK call, so it is gone even if the logout callback
		// reports an error.
		setPassword(null);
		EMChatManager.getInstance().logout(callback);
	}

	/** 帐号在其他设备登录 */
	protected abstract void onConnectionConflict();

	/** 帐号已被移除 */
	protected abstract void onCurrentAccountRemoved();
}
