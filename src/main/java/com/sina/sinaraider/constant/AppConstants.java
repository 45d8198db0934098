package com.sina.sinaraider.constant;

/**
 * 统计事件的页面与事件名
 */
public class AppConstants {
    public static final String PAGE_SEARCH = "page_search";
    public static final String EVENT_QA_SEARCH = "qa_search";
    public static final String PAGE_ASK = "page_ask";
    public static final String EVENT_QA_ASK = "qa_ask";
}
