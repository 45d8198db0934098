/*
 * An image gallery inside guide details. Its list starts empty rather than null.
 */
package com.sina.sinaraider.returnmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 攻略详情中的图集
 */
public class RaiderDetailInfoAttributeImageGroupModel {
	private List<RaiderDetailInfoAttributeImageModel> list = new ArrayList<RaiderDetailInfoAttributeImageModel>();

	public List<RaiderDetailInfoAttributeImageModel> getList() {
		return list;
	}
}
