/*
 * Kinds of notice that can be marked read; RAIDER is the only value.
 */
package com.sina.sinaraider.usercredit;

/**
 * 已读提醒的类型
 */
public enum NoticeType {
	RAIDER
}
