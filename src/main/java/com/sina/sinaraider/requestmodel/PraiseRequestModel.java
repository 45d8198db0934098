/*
 * Adds an int type to the guide request; being primitive, it is always sent, as 0 when unset.
 */
package com.sina.sinaraider.requestmodel;

/**
 * 攻略“有用”请求：type 1 为有用，0 为取消
 */
public class PraiseRequestModel extends ArticleRequestModel {
	private int type;

	public PraiseRequestModel(String serverUrl, String action) {
		super(serverUrl, action);
	}

	public void setType(int type) {
		this.type = type;
	}
}
