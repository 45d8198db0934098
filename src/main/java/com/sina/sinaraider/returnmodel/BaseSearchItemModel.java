package com.sina.sinaraider.returnmodel;

/**
 * 搜索结果的一项：type 0 攻略，1 问题
 */
public class BaseSearchItemModel {
    private String absId;
    private String abstitle;
    private int type;
    private String gameId;

    public String getAbsId() {
        return absId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
