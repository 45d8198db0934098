/*
 * Singleton that receives notices about a raider's useful count, collection and read state. Each
 * call only writes one debug log line.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.utils.LogUtils;

/**
 * 问答积分与提醒的通知：攻略的有用、收藏、已读。
 * 本工程中没有接收这些通知的页面，这里只记录日志。
 */
public class QaManager {
	private static final String TAG = "QaManager";
	private static final QaManager instance = new QaManager();

	public static QaManager getInstance() {
		return instance;
	}

	/** 攻略“有用”状态变化，delta为+1或-1 */
	public void notifyRaiderShouYongChanged(String gameId, String newsId, int delta) {
		// The values are logged as given, and delta is not checked.
		LogUtils.d(TAG, "raider useful changed: game=" + gameId + ", news=" + newsId + ", delta=" + delta);
	}

	public void notifyRaiderCollect(String newsId) {
		LogUtils.d(TAG, "raider collected: " + newsId);
	}

	public void notifyRaiderUnCollect(String newsId) {
		LogUtils.d(TAG, "raider uncollected: " + newsId);
	}

	/** 提醒已读，delayMillis后生效 */
	public void notifyQaReaded(NoticeType type, String id, long delayMillis) {
		// The delay is only written to the log; nothing is scheduled.
		LogUtils.d(TAG, "notice read: " + type + " " + id + " after " + delayMillis + "ms");
	}

	public void notifyRaiderReaded(String gameId, String newsId, long delayMillis) {
		// Same as notifyQaReaded but keyed by game and news id, and again the delay is only
		// logged.
		LogUtils.d(TAG, "raider read: game=" + gameId + ", news=" + newsId + " after " + delayMillis + "ms");
	}
}
