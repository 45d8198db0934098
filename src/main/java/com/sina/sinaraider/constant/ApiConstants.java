/*
 * Central table of server addresses, action paths, result codes and page size. Every base-address
 * field aliases API_BASE, which is read once from the sinaraider.api.base system property when the
 * class initialises and is normalised to end with a slash. Only the version-update and
 * status-check URLs are joined here; the other paths are combined by the request code as the class
 * comment describes.
 */
package com.sina.sinaraider.constant;

/**
 * 接口地址、动作、数据键与结果码。
 * 服务地址只在这里读取一次：系统属性 sinaraider.api.base（运行与测试指向本机的接口服务）。
 * 请求地址 = 选项的 url + 请求模型的服务地址 + 选项的 requestPath + 请求模型的动作（空的部分略去）。
 */
public class ApiConstants {
    /** 服务根地址，以 / 结尾 */
    public static final String API_BASE = withSlash(System.getProperty("sinaraider.api.base", "http://127.0.0.1:8080/"));

    /**
     * Four names for one address; changing API_BASE moves all of them together.
     */
    public static final String SERVER_URL = API_BASE;
    public static final String API_URL = API_BASE;
    public static final String BASE_URL = API_BASE;
    public static final String REQUEST_URL = API_BASE;

    /** 返回数据的键 */
    public static final String DATA_KEY = "data";
    /**
     * Detail responses use the same "data" key.
     */
    public static final String RAIDER_DETAIL_DATA_KEY = DATA_KEY;
    /**
     * Sent as count in CommentActivity's list request.
     */
    public static final int PAGE_SIZE = 20;

    /** 结果码 */
    public static final String RESULT_SUCCESS = "200";
    /**
     * Result codes are compared as strings, for example RESULT_SUCCESS.equals(result) in
     * CommentActivity.
     */
    public static final String RESULT_LACK_PARAM = "301";
    public static final String RESULT_SIGN_ERROR = "302";
    public static final String RESULT_NO_USER = "303";
    public static final String RESULT_TOKEN_ERROR = "304";
    public static final String RESULT_TOKEN_OVERDUE = "305";
    public static final String RESULT_USER_BANNED = "306";

    /** 版本检查与启动状态 */
    public static final String VERSION_UPDATE_URL = API_BASE + "version/update";
    /**
     * Because API_BASE ends with a slash, these join as base + "status/check" with no double or
     * missing separator.
     */
    public static final String CHECK_STATUS_URL = API_BASE + "status/check";

    /** 攻略详情、推荐、反对 */
    public static final String ACTION_RAIDER_DETAIL = "raider/detail";
    public static final String ACTION_PRAISE = "raider/praise";
    public static final String ACTION_TREAD = "raider/tread";
    /** 游戏专区聚合页：API_URL + REQUEST_PATH + API_RAIDER_MASHUP */
    public static final String REQUEST_PATH = "game";
    /**
     * Sent as two separate parts, as GameDetailActivity shows: REQUEST_PATH goes on the options
     * and API_RAIDER_MASHUP on the request model.
     */
    public static final String API_RAIDER_MASHUP = "mashup";
    /** 游戏问答列表 */
    public static final String QA_LIST_PATH = "qa/list";
    /** 攻略收藏列表：REQUEST_URL + REQUEST_MOD + ACTION_RAIDER_COLLECTION_LIST */
    public static final String REQUEST_MOD = "collection";
    public static final String ACTION_RAIDER_COLLECTION_LIST = "list";

    /** 问题详情、问题的回答列表、回答详情（参数 id，列表另带 page、count） */
    public static final String QA_QUESTION_PATH = "qa/question";
    public static final String QA_ANSWER_LIST_PATH = "qa/answers";
    public static final String QA_ANSWER_PATH = "qa/answer";
    /** 取消攻略收藏：REQUEST_URL + REQUEST_MOD + ACTION_COLLECTION_DELETE */
    public static final String ACTION_COLLECTION_DELETE = "delete";
    /** 分类（子分类）下的攻略列表：BASE_URL + ACTION_CLASSIFY_CONTENT */
    public static final String ACTION_CLASSIFY_CONTENT = "raider/classify";
    /** 用户关注的游戏：API_URL + ACTION_ATTENTION_GAMES */
    public static final String ACTION_ATTENTION_GAMES = "game/attention/list";

    /**
     * Appends "/" only when it is missing, so a base given with or without the slash yields the
     * same value; as a static method it can run during API_BASE's initialisation.
     */
    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /** 攻略收藏、取消收藏，评论列表与发表评论 */
    public static final String ACTION_COLLECT = "raider/collect";
    public static final String ACTION_CANCEL_COLLECT = "raider/uncollect";
    /**
     * Used by CommentActivity, the list with GET and the post with POST.
     */
    public static final String ACTION_COMMENT_LIST = "comment/list";
    public static final String ACTION_COMMENT_POST = "comment/post";
    /** 用户：第三方登录换取guid/gtoken/deadline、校验令牌、资料、修改资料（accounts） */
    public static final String ACTION_USER_LOGIN = "user/login";
    public static final String ACTION_USER_CHECK_TOKEN = "user/checktoken";
    public static final String ACTION_USER_INFO = "user/info";
    public static final String ACTION_USER_UPDATE = "user/update";
    /** 搜索（攻略、问题、游戏） */
    public static final String SEARCH_PATH = "search";
    /** 提问与回答 */
    public static final String ASK_PATH = "qa/ask";
    public static final String ANSWER_POST_PATH = "qa/answer/post";
}
