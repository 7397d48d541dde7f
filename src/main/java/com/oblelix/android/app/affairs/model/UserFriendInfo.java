/*
 * Represents a friend or searched user. Jackson fills the nickname, face, ranks, friend id and
 * client id from JSON, and ActiveAndroid keeps them in the UserFriendInfo table. uid has no JSON
 * key, so callers set it. The public fields photoNumber and weiboUid have no @Column, so they are
 * never saved to the table.
 */
package com.oblelix.android.app.affairs.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@Table(name = "UserFriendInfo", id = "_id")
public class UserFriendInfo extends Model implements Serializable {

    public final static String COLUMN_UID = "uid";
    public final static String COLUMN_NICKNAME = "nickName";
    public final static String COLUMN_CLIENTID = "clientId";
    public final static String COLUMN_FRIENDUID = "friendUid";
    /**
     * uid comes from no JSON key and is set through setUid, whereas friendUid is read from the
     * UserId key.
     */
    @Column(name = "uid")
    private int uid;

    @Column(name = "nickName")
    @JsonProperty("NickName")
    private String nickName;

    /**
     * The two rank fields differ in type: YMCurRang is an int and YZCurRang is a string, and both
     * are stored as such.
     */
    @Column(name = "YMCurRang")
    @JsonProperty("YMCurRang")
    private int ymCurRang;

    @Column(name = "userFace")
    @JsonProperty("UserFace")
    private String userFace;

    @Column(name = "YZCurRang")
    @JsonProperty("YZCurRang")
    private String yzCurRang;

    @Column(name = "friendUid")
    @JsonProperty("UserId")
    private int friendUid;

    @Column(name = "clientId")
    @JsonProperty("ClientId")
    private String clientId;

    /**
     * These two public fields are not stored in the table, so their values are lost when a row is
     * reloaded from the database.
     */
    public String photoNumber;
    
    public String weiboUid;
    
    public String getWeiboUid() {
		return weiboUid;
	}

	public void setWeiboUid(String weiboUid) {
		this.weiboUid = weiboUid;
	}

	public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserFace() {
        return userFace;
    }

    public int getYmCurRang() {
        return ymCurRang;
    }

    public String getYzCurRang() {
        return yzCurRang;
    }

    public int getFriendUid() {
        return friendUid;
    }

    public String getClientId() {
        return clientId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }
}
