/*
 * Models a learning resource linked to a quiz question. Jackson parses it from JSON, and
 * ActiveAndroid caches it in the ResExam table. Each field carries both a JSON key and a column,
 * so one object serves as the parsed response and as the stored row. Unlike the read-only models
 * nearby, every field has a setter, so callers can fill or adjust an instance before saving it.
 */
package com.oblelix.android.app.affairs.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@Table(name="ResExam", id="_id")
public class ResExam extends Model implements Serializable{
    /**
     * 资源ID
     */
    @Column
    @JsonProperty("Id")
    private int resId;
    /**
     * 资源标题
     */
    @Column
    @JsonProperty("Title")
    private String title;
    /**
     * 资源介绍
     */
    @Column
    @JsonProperty("Introdu")
    private String introdu;
    /**
     * 问答ID
     */
    @Column
    @JsonProperty("TestAnswerId")
    private int testAnswerId;
    /**
     * 问答标题
     */
    @Column(name = "testAnswerTitle")
    @JsonProperty("TestAnswerTitle")
    private String testAnswerTitle;
    /**
     * 问答奖励金币
     */
    @Column(name = "testAnswerGold")
    @JsonProperty("TestAnswerGold")
    private int testAnswerGold;

    /**
     * fileSize is a primitive int, so a response without FileSize leaves it at 0 rather than null.
     */
    @Column
    @JsonProperty("FileSize")
    private int fileSize;

    /**
     * The HTML body and the URL are separate optional fields; if the server omits either key, that
     * string stays null.
     */
    @Column
    @JsonProperty("ResourceHtml")
    private String resHtml;

    @Column
    @JsonProperty("ResourceUrl")
    private String resUrl;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntrodu() {
        return introdu;
    }

    public void setIntrodu(String introdu) {
        this.introdu = introdu;
    }

    public int getTestAnswerId() {
        return testAnswerId;
    }

    public void setTestAnswerId(int testAnswerId) {
        this.testAnswerId = testAnswerId;
    }

    public String getTestAnswerTitle() {
        return testAnswerTitle;
    }

    public void setTestAnswerTitle(String testAnswerTitle) {
        this.testAnswerTitle = testAnswerTitle;
    }

    public int getTestAnswerGold() {
        return testAnswerGold;
    }

    public void setTestAnswerGold(int testAnswerGold) {
        this.testAnswerGold = testAnswerGold;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getResHtml() {
        return resHtml;
    }

    public void setResHtml(String resHtml) {
        this.resHtml = resHtml;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }
}
