/*
 * Defines six medals, each pairing a name string resource, a picture level and an intro string
 * resource. It also turns a user's medal flags into a boolean array indexed by each medal's
 * ordinal, and indexOf maps a position back to a medal.
 */
package com.oblelix.android.app.affairs.view.model;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.model.UserInfo;

import java.io.Serializable;

public enum Medal implements Serializable{
    XUE_BA(R.string.medal_xueba, 4, R.string.medal_intro_xueba),
    LIAN_SHENG(R.string.medal_liansheng, 5, R.string.medal_intro_liansheng),
    GAO_FEN(R.string.medal_gaofen, 1, R.string.medal_intro_gaofen),
    WU_XING(R.string.medal_wuxing, 3, R.string.medal_intro_wuxing),
    FEN_DOU(R.string.medal_fendou, 2, R.string.medal_intro_fendou),
    QING_XUE(R.string.medal_qingxue, 6, R.string.medal_intro_qingxue);

    private int nameRes;
    /**
     * Picture level does not follow declaration order: XUE_BA, at ordinal 0, has level 4.
     */
    private int picLevel;
    private int introResId = 0;

    private Medal(int nameRes, int pic, int introId) {
        this.nameRes = nameRes;
        this.picLevel = pic;
        this.introResId = introId;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getPicLevel() {
        return picLevel;
    }

    public int getIntroResId() {
        return introResId;
    }

    /**
     * Out-of-range positions such as -1 or 6 fall back to GAO_FEN, which is also what indexOf(2)
     * returns.
     */
    public static Medal indexOf(int index){
        return ( index >= 0 && index < values().length ) ? values()[index] : GAO_FEN;
    }

    /**
     * Slots are filled by ordinal, so reordering the constants changes which slot holds each flag.
     * A null userInfo throws NullPointerException at the first flag read.
     */
    public static boolean[] generateMedalsState(UserInfo userInfo){
        Medal[] medals = Medal.values();
        boolean[] medalsState = new boolean[medals.length];
        medalsState[GAO_FEN.ordinal()] = userInfo.isHasHighScoreMedal();
        medalsState[FEN_DOU.ordinal()] = userInfo.isHasHardWorkMedal();
        medalsState[WU_XING.ordinal()] = userInfo.isHasStarMedal();
        medalsState[XUE_BA.ordinal()] = userInfo.isHasXBMedal();
        medalsState[LIAN_SHENG.ordinal()] = userInfo.isHasWinSuccessivelyMedal();
        medalsState[QING_XUE.ordinal()] = userInfo.isHasStudyMedal();
        return medalsState;
    }
}
