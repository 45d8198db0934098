package com.sina.sinaraider.constant;

/**
 * 统计事件的页面、事件与标签
 */
public class AppConstants {
    public static final String PAGE_SEARCH = "search";
    public static final String PAGE_ASK = "ask";
    public static final String ACTION_CLASSIFY_SEARCH = "classify_search";
    public static final String ACTION_CLASSIFY_ASK = "classify_ask";
}
