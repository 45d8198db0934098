/*
 * The common base for one search hit; the guide and question result subclasses inherit all of its
 * fields.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;

/**
 * 搜索结果的一条：type 0为攻略，1为问题，2为游戏
 */
public class BaseSearchItemModel implements Serializable {
    private String absId;
    private String abstitle;
    private String gameId;
    private int type;

    public String getAbsId() {
        return absId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * Only gameId and type have setters, so a hit can be tagged after it is built. absId and
     * abstitle are filled only when the data is loaded.
     */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
