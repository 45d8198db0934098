/*
 * Plain mutable record of one pushed recommendation; every field is public and may be null.
 */
package com.sina.sinagame.push.recommendations;

/**
 * 一条推送推荐：类型、所属用户、通知id、标记id和消息（攻略id）
 */
public class Recommendation {
	public String typeName;
	public String userIdentify;
	public String uuid;
	public String markedId;
	public String messageId;

	public String getUuid() {
		return uuid;
	}
}
