/*
 * Sends only the user's guid besides any RequestModel fields; a null guid is left out.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 用户关注的游戏列表请求
 */
public class AttentionGameRequestModel extends RequestModel {
    private String guid;

    public AttentionGameRequestModel(String serverUrl, String action) {
        super(serverUrl, action);
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
