/*
 * Turns a chat message into one line of text chosen by its type.
 */
package com.oblelix.android.app.affairs.easemob.chat.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.valrofen.ssydt.R;

/**
 * 聊天公用方法。
 */
public class CommonUtils {

	/**
	 * 消息摘要（用于通知栏）：文字消息取其内容，其他类型用 [图片]、[语音] 等标签。
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		// Image, voice, video, location and file map to string resources; any other type gives an
		// empty string.
		switch (message.getType()) {
			case TXT:
				// Assumes a TXT message carries a TextMessageBody; the cast fails otherwise.
				return ((TextMessageBody) message.getBody()).getMessage();
			case IMAGE:
				return context.getString(R.string.chat_digest_picture);
			case VOICE:
				return context.getString(R.string.chat_digest_voice);
			case VIDEO:
				return context.getString(R.string.chat_digest_video);
			case LOCATION:
				return context.getString(R.string.chat_digest_location);
			case FILE:
				return context.getString(R.string.chat_digest_file);
			default:
				return "";
		}
	}
}
