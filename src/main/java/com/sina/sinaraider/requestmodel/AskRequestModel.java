package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 提问/回答的参数；图片另作为文件上传
 */
public class AskRequestModel extends RequestModel {
    private String gid;
    private String gameTitle;
    private String qid;
    private String content;

    public AskRequestModel(String serverUrl, String action) {
        super(serverUrl, action);
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
