package com.sina.sinaraider.constant;

import com.sina.sinaraider.BuildConfig;

/**
 * 应用开关
 */
public class AppConstant {
    /** 调试开关：打开时“关于”页长按logo显示设备与账号信息 */
    public static final boolean DEBUG = BuildConfig.DEBUG;
}
