/*
 * Maps each object-database kind to a file-name pattern and resolves it to an absolute path under
 * the app's files/db4o directory. Patterns with %s placeholders get their values from the
 * arguments passed to getPath.
 */
package com.sina.sinaraider.constant;

import com.sina.engine.base.manager.EngineManager;

import java.io.File;

/**
 * 对象库文件：位于应用的 files/db4o 目录，名字可带参数（如游戏 id）
 */
public enum DBConstant {
    NEWS_DETAIL_DB_NAME("news_detail"),
    RAIDERS_READ_NEWS_LIST("raiders_read_news_list"),
    SINGLE_RAIDERS_MASHUP_DB_NAME("single_raiders_mashup"),
    QA_SINGLE_LIST_DB_NAME("qa_single_list_%s"),
    QUESTION_DETAIL_DB_NAME("question_detail_%s"),
    ANSWER_DETAIL_DB_NAME("answer_detail"),
    RAIDER_COLLECTION_DB_NAME("raider_collection_%s"),
    RAIDER_CLASSIFY_CONTENT_DB_NAME("raider_classify_%s_%s"),
    SEARCH_HISTORY_DB_NAME("search_history"),
    QA_DRAFT_DB_NAME("qa_draft");

    private final String name;

    DBConstant(String name) {
        this.name = name;
    }

    public String getPath(String... args) {
        File dir = new File(EngineManager.getInstance().getContext().getFilesDir(), "db4o");
        // String.format fills each %s in order, e.g. RAIDER_CLASSIFY_CONTENT_DB_NAME.getPath("12",
        // "3") gives .../db4o/raider_classify_12_3.db. Fewer args than placeholders throws, extra
        // args are ignored, and the directory itself is not created here.
        return new File(dir, String.format(name, (Object[]) args) + ".db").getAbsolutePath();
    }
}
