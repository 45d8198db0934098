package com.sina.sinaraider.constant;

/**
 * 统计事件与参数
 */
public class AppConstants {
    /** 专区提问 */
    public static final String STAT_ASK_CATEGORY = "game_zone_ask";
    public static final String STAT_ASK_CLICK = "ask_click";
    /** 专区搜索 */
    public static final String STAT_SEARCH_CATEGORY = "game_zone_search";
    public static final String STAT_SEARCH_CLICK = "search_click";
    /** 专区快捷入口 */
    public static final String EVENT_SHORTCUT_CLICK = "shortcut_click";
    public static final String KEY_TITLE = "title";
    /** 分类页的搜索与提问 */
    public static final String PAGE_SEARCH = "search";
    public static final String PAGE_ASK = "ask";
    public static final String ACTION_CLASSIFY_SEARCH = "classify_search";
    public static final String ACTION_CLASSIFY_ASK = "classify_ask";
}
