/*
 * Gathers the game id and session values for the game-zone summary request. They are filled in
 * through setters after construction.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 游戏专区聚合数据请求
 */
public class RaiderMashUpRequestModel extends RequestModel {
    private String gameId;
    private String guid;
    private String gtoken;
    private String deadline;
    /** 1：来自专区 */
    private Integer fromZone;

    public RaiderMashUpRequestModel(String serverUrl, String action) {
        super(serverUrl, action);
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setGtoken(String gtoken) {
        this.gtoken = gtoken;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    /**
     * Takes a primitive int but stores it in an Integer. fromZone stays null until this is called,
     * which lets a caller leave the value unset entirely.
     */
    public void setFromZone(int fromZone) {
        this.fromZone = fromZone;
    }
}
