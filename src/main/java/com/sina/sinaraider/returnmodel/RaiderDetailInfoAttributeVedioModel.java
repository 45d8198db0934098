/*
 * A read-only pair of strings; both stay null until loaded, since there are no setters.
 */
package com.sina.sinaraider.returnmodel;

/**
 * 攻略详情中的视频：海报图与播放地址
 */
public class RaiderDetailInfoAttributeVedioModel {
	private String img_url;
	private String url;

	public String getImg_url() {
		return img_url;
	}

	public String getUrl() {
		return url;
	}
}
