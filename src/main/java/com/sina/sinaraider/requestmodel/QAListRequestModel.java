/*
 * Game ids, page and count for a question list; page and count are ints, so they are always sent,
 * as 0 if unset, and page takes the task page's place.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 游戏问答列表请求：游戏id、页码、每页条数
 */
public class QAListRequestModel extends RequestModel {
    private String gids;
    private int page;
    private int count;

    public QAListRequestModel(String url, String path) {
        super(url, path);
    }

    public void setGids(String gids) {
        this.gids = gids;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
