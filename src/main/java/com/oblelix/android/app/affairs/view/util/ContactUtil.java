/*
 * Picks a conversation thread id for a sender and recipient pair from the MsgInfo table. It also
 * converts a chat message to and from a JSON object with the keys uid, recipients, nickName,
 * datetime and message. getSendMessage and paraseData use the same key names, so text built by one
 * can be read by the other.
 */
package com.oblelix.android.app.affairs.view.util;

import com.activeandroid.util.SQLiteUtils;
import com.oblelix.android.app.affairs.model.MsgInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ContactUtil {
    /**
     * 根据传入的参数选择threadId，没有则添加
     *
     * @param uid          自己的id
     * @param recipients   收信人
     * @return             threadId
     */
    public static int getOrCreateThreadId(int uid,int recipients) {
        MsgInfo info = SQLiteUtils.rawQuerySingle(MsgInfo.class, "SELECT threadId FROM MsgInfo WHERE uid=? AND recipients=?",
                new String[]{String.valueOf(uid), String.valueOf(recipients)});
        // A stored id of zero or below counts as absent. The new id is one past the largest in the
        // table and is only returned, not written here, so two calls before any row is saved get
        // the same value.
        if (info == null || (info!=null&&info.getThreadId()<=0)){
            // 没有则新建，并加入自增threadId
            return SQLiteUtils.intQuery("select max(threadId) from MsgInfo", null) + 1;
        }
        return info.getThreadId();
    }

    public static String getSendMessage(int uid,int recipients,String nickName,long datetime,String message){
        JSONStringer ob = new JSONStringer();
        try {
            ob.object();
            ob.key("uid").value(uid);
            ob.key("recipients").value(recipients);
            ob.key("nickName").value(nickName);
            ob.key("datetime").value(datetime);
            ob.key("message").value(message);
            ob.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ob.toString();
    }
    /**
     * Malformed text, or any missing or mistyped key, yields null rather than a partly filled
     * MsgInfo.
     */
    public static MsgInfo paraseData(String ob){
        MsgInfo info = new MsgInfo();
        try {
            JSONObject json = new JSONObject(ob);
            info.setUid(json.getInt("uid"));
            info.setRecipients(json.getInt("recipients"));
            info.setDatetime(json.getLong("datetime"));
            info.setMessage(json.getString("message"));
            info.setNickName(json.getString("nickName"));
        } catch (Exception e) {
            return null;
        }
        return info;
    }
}
