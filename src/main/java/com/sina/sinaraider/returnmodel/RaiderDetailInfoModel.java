/*
 * Holds everything needed to show one guide page. Only absId and the three user flags (praised,
 * treaded, collected) have setters, so only those can change after loading; everything else keeps
 * its loaded value.
 */
package com.sina.sinaraider.returnmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 攻略详情
 */
public class RaiderDetailInfoModel {
	private String absId;
	private String abstitle;
	/** 正文HTML，图片、图集、视频以 <!--IMG_n-->、<!--IMGGROUP_n-->、<!--VIDEO_n--> 占位 */
	private String content;
	private String source;
	/**
	 * Kept as a string, unlike the long update times in the list models.
	 */
	private String updateTime;
	private String shareContent;
	private String shareUrl;
	/**
	 * praised and treaded are independent flags; nothing here stops both from being true.
	 */
	private boolean praised;
	private boolean treaded;
	private boolean collected;
	private int commentCount;
	/**
	 * attribute and relateNews start as empty objects, so a fresh instance never returns null for
	 * them. The other reference fields start null.
	 */
	private RaiderDetailInfoAttributeModel attribute = new RaiderDetailInfoAttributeModel();
	private List<NewsDetaiComeListModel> relateNews = new ArrayList<NewsDetaiComeListModel>();

	public String getAbsId() {
		return absId;
	}

	public void setAbsId(String absId) {
		this.absId = absId;
	}

	public String getAbstitle() {
		return abstitle;
	}

	public String getContent() {
		return content;
	}

	public String getSource() {
		return source;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public boolean getPraised() {
		return praised;
	}

	public void setPraised(boolean praised) {
		this.praised = praised;
	}

	public boolean getTreaded() {
		return treaded;
	}

	public void setTreaded(boolean treaded) {
		this.treaded = treaded;
	}

	public boolean getCollected() {
		return collected;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public RaiderDetailInfoAttributeModel getAttribute() {
		return attribute;
	}

	public List<NewsDetaiComeListModel> getRelateNews() {
		return relateNews;
	}
}
