/*
 * Holds the parameters for one page of the user's saved guides. The caller builds it, then fills
 * the paging and session values through the setters before sending.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 攻略收藏列表请求
 */
public class RaiderCollectionListRequestModel extends RequestModel {
    private int count;
    private int page;
    private String deadline;
    private String gtoken;
    private String guid;
    private String max_id;

    /**
     * Both arguments go straight to the base constructor and no field is set here. count and page
     * stay 0, and the strings stay null, until a setter runs.
     */
    public RaiderCollectionListRequestModel(String mod, String act) {
        super(mod, act);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setGtoken(String gtoken) {
        this.gtoken = gtoken;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setMax_id(String max_id) {
        this.max_id = max_id;
    }
}
