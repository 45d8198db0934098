/*
 * A guide-detail request that adds nothing to ArticleRequestModel beyond a matching constructor.
 */
package com.sina.sinaraider.requestmodel;

/**
 * 攻略详情请求
 */
public class RaiderDetailInfoRequestModel extends ArticleRequestModel {
	public RaiderDetailInfoRequestModel(String serverUrl, String action) {
		super(serverUrl, action);
	}
}
