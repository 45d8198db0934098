/*
 * A single guide-detail image, holding only its URL.
 */
package com.sina.sinaraider.returnmodel;

/**
 * 攻略详情中的一张图片
 */
public class RaiderDetailInfoAttributeImageModel {
	private String url;

	public String getUrl() {
		return url;
	}
}
