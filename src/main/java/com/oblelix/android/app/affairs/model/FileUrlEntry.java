/*
 * Jackson holder for one download URL read from the Url key.
 */
package com.oblelix.android.app.affairs.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 资料下载地址。
 */
public class FileUrlEntry {
    @JsonProperty("Url")
    private String url;

    public String getUrl() {
        return url;
    }
}
