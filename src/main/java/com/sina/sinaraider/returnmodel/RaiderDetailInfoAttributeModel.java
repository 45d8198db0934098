/*
 * Groups the images, galleries and videos that a guide refers to. All three lists start empty, so
 * a fresh instance returns empty lists rather than null. No setters exist, so the lists can only
 * change through the returned references or reflective filling.
 */
package com.sina.sinaraider.returnmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 攻略详情的附件：图片、图集、视频
 */
public class RaiderDetailInfoAttributeModel {
	private List<RaiderDetailInfoAttributeImageModel> images = new ArrayList<RaiderDetailInfoAttributeImageModel>();
	private List<RaiderDetailInfoAttributeImageGroupModel> imgGroup = new ArrayList<RaiderDetailInfoAttributeImageGroupModel>();
	private List<RaiderDetailInfoAttributeVedioModel> videos = new ArrayList<RaiderDetailInfoAttributeVedioModel>();

	public List<RaiderDetailInfoAttributeImageModel> getImages() {
		return images;
	}

	public List<RaiderDetailInfoAttributeImageGroupModel> getImgGroup() {
		return imgGroup;
	}

	public List<RaiderDetailInfoAttributeVedioModel> getVideos() {
		return videos;
	}
}
