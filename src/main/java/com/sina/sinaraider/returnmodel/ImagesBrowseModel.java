/*
 * Pairs the image URLs to browse with the position to start from.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 大图浏览：图片地址与当前位置
 */
public class ImagesBrowseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so the getter returns null only if the setter was given null.
	 */
	private ArrayList<String> imageUrlArray = new ArrayList<String>();
	/**
	 * Defaults to 0, the first image; nothing checks it against the list size.
	 */
	private int curPos;

	public ArrayList<String> getImageUrlArray() {
		return imageUrlArray;
	}

	public void setImageUrlArray(ArrayList<String> imageUrlArray) {
		this.imageUrlArray = imageUrlArray;
	}

	public int getCurPos() {
		return curPos;
	}

	public void setCurPos(int curPos) {
		this.curPos = curPos;
	}
}
