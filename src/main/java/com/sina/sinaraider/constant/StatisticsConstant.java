/*
 * Holds the home-screen statistics category and its search event name.
 */
package com.sina.sinaraider.constant;

/**
 * 首页统计事件
 */
public class StatisticsConstant {
    public static final String EVENT_CATEGORY_HOME = "home";
    public static final String EVENT_HOME_SEARCH = "home_search";
}
