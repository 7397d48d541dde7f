/*
 * Maps a reply's JSON envelope. Jackson fills the code, the message and a payload of type T, and
 * skips unknown keys. Callers check isSuccess or call throwExceptionIfError before reading
 * getData.
 */
package com.oblelix.android.app.affairs.service.entry;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.oblelix.android.app.affairs.base.BizException;

/**
 * 接口返回的统一信封 {"Code":0,"Msg":"...","Data":...}；Code 为 0 表示成功。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseEntry<T> {

    @JsonProperty("Code")
    private int code;

    @JsonProperty("Msg")
    private String msg;

    @JsonProperty("Data")
    private T data;

    public BaseEntry() {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * 失败时以服务器的提示抛出业务异常。
     */
    public void throwExceptionIfError() throws BizException {
        if (!isSuccess()) {
            // An empty or missing message falls back to a text carrying the code; e.g. Code 5 with
            // Msg "" throws with 服务器错误（5）.
            throw new BizException(msg != null && msg.length() > 0 ? msg : "服务器错误（" + code + "）");
        }
    }
}
