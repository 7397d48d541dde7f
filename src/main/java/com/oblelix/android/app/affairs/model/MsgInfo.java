/*
 * Local-only chat row: no field has a JSON mapping, every column is filled through setters before
 * saving, and getThreadId is the only getter. datetime holds the message's own time and creattime
 * the time it was written, so a message saved late still sorts by when it was stored.
 */
package com.oblelix.android.app.affairs.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A chat message of the push-based chat, kept only locally in table MsgInfo. uid is the owner,
 * recipients the friend; isComing is 1 for a received message and 0 for a sent one.
 */
@Table(name = "MsgInfo", id = "_id")
public class MsgInfo extends Model {
    @Column(name = "uid")
    private int uid;
    @Column(name = "recipients")
    private int recipients;
    /**
     * Groups the messages of one conversation; the caller sets it, and nothing here derives it.
     */
    @Column(name = "threadId")
    private int threadId;
    @Column(name = "nickName")
    private String nickName;
    @Column(name = "message")
    private String message;
    /**
     * 消息时间（毫秒）
     */
    @Column(name = "datetime")
    private long datetime;
    /**
     * 写入本地的时间（毫秒），聊天列表按它排序
     */
    @Column(name = "creattime")
    private long creattime;
    /**
     * Stored as an int, not a boolean; setIsComing takes 1 or 0.
     */
    @Column(name = "isComing")
    private int isComing;
    /**
     * Stored as an int flag, like isComing.
     */
    @Column(name = "isRead")
    private int isRead;

    public int getThreadId() {
        return threadId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setRecipients(int recipients) {
        this.recipients = recipients;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setCreattime(long creattime) {
        this.creattime = creattime;
    }

    public void setIsComing(int isComing) {
        this.isComing = isComing;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
