package com.sina.sinaraider.constant;

/**
 * 启动相关的偏好设置
 */
public class PrefConstants {
    /** 偏好文件名 */
    public static final String PREF_NAME = "raider_main";
    /** 上次启动的版本号 */
    public static final String KEY_VERSION = "version_code";
}
