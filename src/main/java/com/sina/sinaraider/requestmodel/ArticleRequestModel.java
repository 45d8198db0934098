/*
 * Request parameters for one guide plus the caller's credentials; buildParams sends each field
 * under its own name once set, and leaves out fields that are still null.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 针对一篇攻略、带当前用户凭证的请求
 */
public class ArticleRequestModel extends RequestModel {
	private String newsid;
	private String guid;
	private String gtoken;
	private String deadline;

	public ArticleRequestModel(String serverUrl, String action) {
		super(serverUrl, action);
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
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
}
