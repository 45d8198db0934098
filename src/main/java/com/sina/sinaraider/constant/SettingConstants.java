package com.sina.sinaraider.constant;

/**
 * 设置项的偏好文件与键
 */
public class SettingConstants {
    /** 设置偏好文件名 */
    public static final String PREF_FILE_NAME = "sinaraider_settings";
    /** 正文字号的键，值为TEXT_SIZE_VALUES之一 */
    public static final String PREF_KEY_TEXT_SIZE = "text_size";
    /** 五档字号，依次对应TEXT_SIZES，第二档为默认 */
    public static final String[] TEXT_SIZE_VALUES = { "smallest", "small", "medium", "large", "largest" };
    /** 五档字号的大小（字体设置页用sp，攻略正文用px） */
    public static final int[] TEXT_SIZES = { 16, 18, 20, 22, 26 };
}
