/*
 * Parameters for comment requests: absid and type are fixed at construction, while content, count
 * and credentials are optional. The Integer and String fields stay null until set, so an unset
 * count or content is not sent.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 评论列表与发表评论的请求
 */
public class CommentRequestModel extends RequestModel {
	private String absid;
	private Integer type;
	private String content;
	private Integer count;
	private String guid;
	private String gtoken;
	private String deadline;

	public CommentRequestModel(String serverUrl, String action, String absid, int type) {
		super(serverUrl, action);
		this.absid = absid;
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setUser(String guid, String gtoken, String deadline) {
		this.guid = guid;
		this.gtoken = gtoken;
		this.deadline = deadline;
	}
}
