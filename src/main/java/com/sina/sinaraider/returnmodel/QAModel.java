/*
 * One question in a question list, with its answer count and game.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;

/**
 * 问答列表中的一个问题
 */
public class QAModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String absId;
    private String abstitle;
    private int answerCount;
    private GameInfoModel gameInfo;
    /** 是否热门问答 */
    private boolean mIsHot;

    public String getAbsId() {
        return absId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public GameInfoModel getGameInfo() {
        return gameInfo;
    }

    public boolean ismIsHot() {
        return mIsHot;
    }

    /**
     * mIsHot is the only field with a setter, so the flag can be set after the item is loaded. It
     * defaults to false.
     */
    public void setmIsHot(boolean mIsHot) {
        this.mIsHot = mIsHot;
    }
}
