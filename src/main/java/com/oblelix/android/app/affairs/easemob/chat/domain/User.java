/*
 * Chat SDK contact built from the user name alone.
 */
package com.oblelix.android.app.affairs.easemob.chat.domain;

import com.easemob.chat.EMContact;

/**
 * 聊天好友：环信用户名（即好友的 ClientId）。
 */
public class User extends EMContact {

	public User(String username) {
		super(username);
	}
}
