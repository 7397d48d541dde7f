/*
 * Wraps a list of friend records in one Serializable object and stores the given list reference
 * directly.
 */
package com.oblelix.android.app.affairs.model;

import java.io.Serializable;
import java.util.List;

public class SearchUserInfo implements Serializable {
    public List<UserFriendInfo> list;

    public SearchUserInfo(List<UserFriendInfo> list) {
        this.list = list;
    }
}
