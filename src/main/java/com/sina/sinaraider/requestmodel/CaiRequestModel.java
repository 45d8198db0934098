/*
 * Adds an int type to the guide request; being primitive, it is always sent, as 0 when unset.
 */
package com.sina.sinaraider.requestmodel;

/**
 * 攻略“鄙视”请求：type 1 为鄙视，0 为取消
 */
public class CaiRequestModel extends ArticleRequestModel {
	private int type;

	public CaiRequestModel(String serverUrl, String action) {
		super(serverUrl, action);
	}

	public void setType(int type) {
		this.type = type;
	}
}
