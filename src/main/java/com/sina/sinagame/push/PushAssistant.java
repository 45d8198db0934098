package com.sina.sinagame.push;

/**
 * 推送相关的常量
 */
public class PushAssistant {
	/** 推送打开攻略详情的Intent action（实际action包含此值即可） */
	public static final String ACTION_RAIDERRECOMMENDATION = "com.sina.sinaraider.action.RAIDERRECOMMENDATION";
}
