/*
 * Names the SharedPreferences file for read state and the keys for status type, read time and news
 * id inside it.
 */
package com.sina.sinaraider.constant;

/**
 * 阅读状态的SharedPreferences文件名与键
 */
public class PreferenceConstants {
	public static final String READ_STATE_PREFS = "raider_read_state";
	public static final String KEY_STATUS_TYPE = "status_type";
	public static final String KEY_READ_TIME = "read_time";
	public static final String KEY_NEWS_ID = "news_id";
}
