/*
 * Groups the string constants for statistics reporting: page and event names for list search and
 * ask, category and click names for zone ask and search, a shortcut event with its title key,
 * share page and platform values, and the raider-detail source event with its source values and
 * game and title keys. Event names and keys are ASCII identifiers, while the share and source
 * values are Chinese labels.
 */
package com.sina.sinaraider.constant;

/**
 * 统计事件、标签与参数键
 */
public class AppConstants {
    /** 问答列表的搜索与提问 */
    public static final String PAGE_SEARCH = "page_search";
    public static final String EVENT_QA_SEARCH = "qa_search";
    public static final String PAGE_ASK = "page_ask";
    public static final String EVENT_QA_ASK = "qa_ask";
    /** 专区提问 */
    public static final String STAT_ASK_CATEGORY = "game_zone_ask";
    public static final String STAT_ASK_CLICK = "ask_click";
    /** 专区搜索 */
    public static final String STAT_SEARCH_CATEGORY = "game_zone_search";
    public static final String STAT_SEARCH_CLICK = "search_click";
    /** 专区快捷入口 */
    public static final String EVENT_SHORTCUT_CLICK = "shortcut_click";
    public static final String KEY_TITLE = "title";
    /** 分享平台与分享页面 */
    public static final String EVENT_SHARE_PLATFORM = "share_platform";
    public static final String EVENT_SHARE_PAGE = "share_page";
    /**
     * Six Chinese labels: the raider-detail share page and the five share platforms it lists.
     */
    public static final String SHARE_PAGE_RAIDER = "攻略详情";
    public static final String SHARE_WEIBO = "新浪微博";
    public static final String SHARE_WECHAT = "微信好友";
    public static final String SHARE_WECHAT_MOMENT = "微信朋友圈";
    public static final String SHARE_QQ = "QQ好友";
    public static final String SHARE_QZONE = "QQ空间";

    /** 攻略详情的来源 */
    public static final String EVENT_RAIDER_DETAIL_FROM = "raider_detail_from";
    /**
     * Ten source labels, one per way of reaching raider detail, grouped under
     * EVENT_RAIDER_DETAIL_FROM.
     */
    public static final String FROM_RAIDER_LIST = "攻略列表";
    public static final String FROM_JUHE_RECOMMEND = "聚合推荐";
    public static final String FROM_RELATED_RAIDERS = "相关攻略";
    public static final String FROM_SEARCH = "搜索";
    public static final String FROM_QUESTION_SEARCH = "问答搜索";
    public static final String FROM_FAVORITE = "收藏";
    public static final String FROM_PUSH = "推送";
    public static final String FROM_NOTICE_LIST = "提醒列表";
    public static final String FROM_APP_LINK = "外链";
    public static final String FROM_GAME_ZONE = "游戏专区";
    /**
     * Parameter keys that carry the game name and raider title next to a source.
     */
    public static final String KEY_GAME_NAME = "game_name";
    public static final String KEY_RAIDER_TITLE = "raider_title";

    /** 分类页的搜索与提问 */
    public static final String ACTION_CLASSIFY_SEARCH = "classify_search";
    public static final String ACTION_CLASSIFY_ASK = "classify_ask";
}
