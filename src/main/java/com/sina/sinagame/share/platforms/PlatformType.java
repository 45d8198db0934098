/*
 * Lists the share platforms; enum names key configuration and friend lookups.
 */
package com.sina.sinagame.share.platforms;

public enum PlatformType {
	SinaWeibo, TencentWeibo, Wechat, WechatMoment, QQ, QZone, MobileCom
}
