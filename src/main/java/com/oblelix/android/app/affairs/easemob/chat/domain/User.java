package com.oblelix.android.app.affairs.easemob.chat.domain;

import com.easemob.chat.EMContact;

/**
 * 聊天好友：环信用户名（即好友的 ClientId）、昵称和头像地址。
 */
public class User extends EMContact {

	private String avatar;

	public User() {
	}

	public User(String username) {
		super(username);
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
