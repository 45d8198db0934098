/*
 * Names the string extras a push-notification Intent carries and reads them back; each getter is a
 * single getStringExtra call, so it returns null when the extra is missing or was stored as a
 * non-String, which means the notify and marked ids must be put as Strings.
 */
package com.sina.sinagame.push.intentbuilders;

import android.content.Intent;

/**
 * 推送通知Intent的附加参数
 */
public class RoyaltyIntentBuilder {
	public static final String EXTRA_TYPE_NAME = "royal_type_name";
	public static final String EXTRA_IDENTIFY = "royal_identify";
	public static final String EXTRA_MESSAGES = "royal_messages";
	public static final String EXTRA_NOTIFY_ID = "royal_notify_id";
	public static final String EXTRA_MARKED_ID = "royal_marked_id";

	public static String getRoyalTypeName(Intent intent) {
		return intent.getStringExtra(EXTRA_TYPE_NAME);
	}

	public static String getRoyalIdentify(Intent intent) {
		return intent.getStringExtra(EXTRA_IDENTIFY);
	}

	public static String getRoyalMessages(Intent intent) {
		return intent.getStringExtra(EXTRA_MESSAGES);
	}

	public static String getRoyalNotifyId(Intent intent) {
		return intent.getStringExtra(EXTRA_NOTIFY_ID);
	}

	public static String getRoyalMarkedId(Intent intent) {
		return intent.getStringExtra(EXTRA_MARKED_ID);
	}
}
