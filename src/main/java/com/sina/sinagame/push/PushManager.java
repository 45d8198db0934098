/*
 * Keeps an in-memory list of recommendations in one eager singleton whose methods all lock it.
 * Lookup returns the first entry matching type name and user; removal goes by equals on a given
 * object, or by user plus notification id or marked id.
 */
package com.sina.sinagame.push;

import android.text.TextUtils;

import com.sina.sinagame.push.recommendations.Recommendation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 推送推荐的管理：保存收到的推荐，打开后移除（推送通道不在本工程中，列表由它填入）
 */
public class PushManager {
	private static final PushManager instance = new PushManager();

	private final List<Recommendation> recommendations = new ArrayList<Recommendation>();

	public static PushManager getInstance() {
		return instance;
	}

	/** 启动时调用：清掉上次进程留下的推荐 */
	public synchronized void initialize() {
		recommendations.clear();
	}

	/** 按类型和用户查找推荐，没有时返回null */
	public synchronized Recommendation getRecommendation(String typeName, String userIdentify) {
		for (Recommendation r : recommendations) {
			// A null typeName never matches, while user ids compare with TextUtils.equals, so two
			// nulls count as equal.
			if (r.typeName != null && r.typeName.equals(typeName) && TextUtils.equals(r.userIdentify, userIdentify)) {
				return r;
			}
		}
		return null;
	}

	/** 移除某用户的、通知id或标记id相符的推荐 */
	public synchronized void removeRecommendation(String userIdentify, String uuid, String markedId) {
		for (Iterator<Recommendation> it = recommendations.iterator(); it.hasNext();) {
			Recommendation r = it.next();
			// The user must match and then either id; a null uuid or markedId argument is ignored,
			// so passing both null removes nothing.
			if (TextUtils.equals(r.userIdentify, userIdentify) && ((uuid != null && uuid.equals(r.uuid)) || (markedId != null && markedId.equals(r.markedId)))) {
				it.remove();
			}
		}
	}

	public synchronized void removeRecommendation(Recommendation recommendation) {
		recommendations.remove(recommendation);
	}
}
