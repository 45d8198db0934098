/*
 * Carries the parameters for one page of guides in a category. There are no setters, so every
 * value is fixed at construction.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 分类（子分类）下的攻略列表请求
 */
public class RaiderClassifyContentRequestModel extends RequestModel {
    private String gid;
    private String cid;
    /**
     * page and count are stored as given, with no range check.
     */
    private int page;
    private int count;

    public RaiderClassifyContentRequestModel(String serverUrl, String action, String gid, String cid, int page,
            int count) {
        super(serverUrl, action);
        this.gid = gid;
        this.cid = cid;
        this.page = page;
        this.count = count;
    }
}
