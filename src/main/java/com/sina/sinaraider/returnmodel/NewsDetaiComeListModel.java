/*
 * A small reference to a guide: its id, title and image, with no setters.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;

/**
 * 攻略详情页前后翻页用的列表项（也用作相关阅读和已读记录）
 */
public class NewsDetaiComeListModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String absId;
	private String abstitle;
	private String absImage;

	/**
	 * Leaves all three fields null; without setters, they can then only be filled reflectively.
	 * The three-argument constructor builds entries in code.
	 */
	public NewsDetaiComeListModel() {
	}

	public NewsDetaiComeListModel(String absId, String abstitle, String absImage) {
		this.absId = absId;
		this.abstitle = abstitle;
		this.absImage = absImage;
	}

	public String getAbsId() {
		return absId;
	}

	public String getAbstitle() {
		return abstitle;
	}

	public String getAbsImage() {
		return absImage;
	}
}
