package com.sina.sinaraider.constant;

/**
 * 广告常量
 */
public class AdConstants {
    /** 开屏广告位 */
    public static final String SPLASH_AD = "splash";
}
