/*
 * The id and title of a game, nested inside AnswerDetailModel and QAModel.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;

/**
 * 问答所属游戏的信息
 */
public class GameInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String absId;
    private String abstitle;

    public String getAbsId() {
        return absId;
    }

    public String getAbstitle() {
        return abstitle;
    }
}
