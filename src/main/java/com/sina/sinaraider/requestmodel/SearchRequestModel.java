package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 搜索请求的参数
 */
public class SearchRequestModel extends RequestModel {
    /**
     * Search parameters are set through setters after the base request is built. Unset ints stay 0
     * and unset strings stay null.
     */
    private int page;
    private int count;
    private String keyword;
    private String type;
    private String gid;

    public SearchRequestModel(String serverUrl, String action) {
        super(serverUrl, action);
    }

    /**
     * page and count are passed through unchanged; nothing here enforces a positive value.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
