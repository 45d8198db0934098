/*
 * All parameters arrive through the constructor, with mod and act passed to RequestModel as server
 * address and action; a null ids is dropped from the sent parameters.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 取消攻略收藏请求：type 1 按 ids（逗号分隔）删除，2 删除全部
 */
public class CollectionDeleteRequestModel extends RequestModel {
    private int type;
    private String ids;
    private String deadline;
    private String gtoken;
    private String guid;

    public CollectionDeleteRequestModel(String mod, String act, int type, String ids, String guid, String gtoken,
            String deadline) {
        super(mod, act);
        this.type = type;
        this.ids = ids;
        this.guid = guid;
        this.gtoken = gtoken;
        this.deadline = deadline;
    }
}
