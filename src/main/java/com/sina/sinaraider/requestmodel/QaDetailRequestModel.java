/*
 * page and count are Integer, so a detail request that never sets them sends only id; a list
 * request sets them, and its page replaces the task's page.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 问题详情、回答列表与回答详情的请求：问题或回答的id，列表另带页码与每页条数
 */
public class QaDetailRequestModel extends RequestModel {
    private String id;
    private Integer page;
    private Integer count;

    public QaDetailRequestModel(String url, String path) {
        super(url, path);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
