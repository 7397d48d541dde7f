/*
 * Holds a user's profile as read from JSON: identity and account details, level and daily
 * experience, medal flags, wallet gold, exam type, average score and accuracy, ranks and final
 * scores for two categories, daily placing counts, vote state and a chat client id. If a key is
 * missing from the response, numbers stay 0, booleans false and strings null.
 */
package com.oblelix.android.app.affairs.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * 用户ID
     */
    @JsonProperty("Uid")
    private int uid;
    /**
     * 用户昵称
     */
    @JsonProperty("NickName")
    private String nickName;
    /**
     * 登陆账号
     */
    @JsonProperty("Account")
    private String account;
    /**
     * 用户邮箱
     */
    @JsonProperty("UserMail")
    private String userMail;
    /**
     * 用户头像地址
     */
    @JsonProperty("UserPicUrl")
    private String userPicUrl;
    /**
     * 用户等级
     */
    @JsonProperty("Level")
    private int level;
    /**
     * 等级名称
     */
    @JsonProperty("LevelName")
    private String levelName;
    /**
     * 今天所获经验
     */
    @JsonProperty("Exp")
    private int exp;
    /**
     * 今天所获精华经验
     */
    @JsonProperty("MastExp")
    private int mastExp;
    /**
     * 是有获得高分勋章
     */
    @JsonProperty("HasHighScoreMedal")
    private boolean hasHighScoreMedal;
    /**
     * 是否获得努力学习勋章
     */
    @JsonProperty("HasHardWorkMedal")
    private boolean hasHardWorkMedal;
    /**
     * 是否获得考王勋章
     */
    @JsonProperty("HasStarMedal")
    private boolean hasStarMedal;
    /**
     * 是否获得悬壁勋章
     */
    @JsonProperty("HasXBMedal")
    private boolean hasXBMedal;
    /**
     * 是否获得连胜勋章
     */
    @JsonProperty("HasWinSuccessivelyMedal")
    private boolean hasWinSuccessivelyMedal;
    /**
     * 是否今日答过题
     */
    @JsonProperty("HasStudyMedal")
    private boolean hasStudyMedal;
    /**
     * 钱包游戏币
     */
    @JsonProperty("GoldValue")
    private int goldValue;
    /**
     * 考试类型
     */
    @JsonProperty("UserExamType")
    private String userExamType;
    /**
     * 我的平均分
     */
    @JsonProperty("AverageScore")
    private float averageScore;
    /**
     * Sid is a string read from JSON and returned unchanged by getSid; nothing in this class
     * interprets it.
     */
    @JsonProperty("Sid")
    private String sid;
    /**
     * 正确率
     */
    @JsonProperty("TruePercent")
    private float truePercent;
    /**
     * 超越全国%
     */
    @JsonProperty("OverPersons")
    private float overPersons;
    /**
     * 证券获得的排名值
     */
    @JsonProperty("YZCurRang")
    private int yZCurRang;
    /**
     * 证券最终分值
     */
    @JsonProperty("YZFinalScore")
    private float yZFinalScore;
    /**
     * 财经获得的名次
     */
    @JsonProperty("YMCurRang")
    private int yMCurRang;
    /**
     * 财经最终分值
     */
    @JsonProperty("YMFinalScore")
    private float yMFinalScore;
    /**
     * 今日第一名次
     */
    @JsonProperty("FirstRangCount")
    private int firstRangCount;
    /**
     * 今日第二名次
     */
    @JsonProperty("SecondRangCount")
    private int secondRangCount;
    /**
     * 今日第三名次
     */
    @JsonProperty("ThirdRangCount")
    private int thirdRangCount;
    /**
     * 总名次
     */
    @JsonProperty("TotalRang")
    private int totalRang;
    /**
     * 是不是已经点赞
     */
    @JsonProperty("IsVote")
    private boolean isVote;
    /**
     * 票总数
     */
    @JsonProperty("VoteNum")
    private int voteNum;
    /**
     * 环信账号
     */
    @JsonProperty("ClientId")
    private String clientId;
    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAccount() {
        return account;
    }

    public String getUserMail() {
        return userMail;
    }

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getExp() {
        return exp;
    }

    public int getMastExp() {
        return mastExp;
    }

    /**
     * The boolean getters put is before the field name, giving names such as isHasHighScoreMedal;
     * only isVote avoids the doubled prefix because its field already starts with is.
     */
    public boolean isHasHighScoreMedal() {
        return hasHighScoreMedal;
    }

    public boolean isHasHardWorkMedal() {
        return hasHardWorkMedal;
    }

    public boolean isHasStarMedal() {
        return hasStarMedal;
    }

    public boolean isHasXBMedal() {
        return hasXBMedal;
    }

    public boolean isHasWinSuccessivelyMedal() {
        return hasWinSuccessivelyMedal;
    }

    public boolean isHasStudyMedal() {
        return hasStudyMedal;
    }

    public int getGoldValue() {
        return goldValue;
    }

    public String getUserExamType() {
        return userExamType;
    }

    /**
     * Average score, accuracy and the percent-of-users figure are floats, returned as sent with no
     * rounding or scaling here.
     */
    public float getAverageScore() {
        return averageScore;
    }

    public String getSid() {
        return sid;
    }

    public float getTruePercent() {
        return truePercent;
    }

    public float getOverPersons() {
        return overPersons;
    }

    /**
     * The y-prefixed getters return ranks and final scores for the YZ and YM categories; here both
     * ranks are ints, while UserFriendInfo keeps YZCurRang as a string.
     */
    public int getyZCurRang() {
        return yZCurRang;
    }

    public float getyZFinalScore() {
        return yZFinalScore;
    }

    public int getyMCurRang() {
        return yMCurRang;
    }

    public float getyMFinalScore() {
        return yMFinalScore;
    }

    /**
     * The first, second and third placing counts are independent values, and totalRang is a
     * separate server figure rather than their sum.
     */
    public int getFirstRangCount() {
        return firstRangCount;
    }

    public int getSecondRangCount() {
        return secondRangCount;
    }

    public int getThirdRangCount() {
        return thirdRangCount;
    }

    public int getTotalRang() {
        return totalRang;
    }

    /**
     * The vote flag and the vote count are both set only when the object is parsed, so a vote cast
     * after that shows only once a new response is parsed.
     */
    public boolean isVote() {
        return isVote;
    }

    public int getVoteNum() {
        return voteNum;
    }

    /**
     * UserFriendInfo reads the same ClientId key, so the two classes hold client ids in the same
     * form.
     */
    public String getClientId() {
        return clientId;
    }
}
