/*
 * Keeps search history in a local db4o file: every public method is synchronized on the single
 * instance, opens the database, performs one operation and closes it in finally. Records are
 * matched by name through RecordPredicate, whose null name matches every record.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oHelper;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.requestmodel.SearchHistoryModel;

import java.util.Comparator;
import java.util.List;

/**
 * 搜索历史：保存在本地数据库中（重启后仍在），同一关键字只留最新一条，按时间从新到旧列出。
 * 调用都在工作线程上。
 */
public class SearchHistoryManager {
    private static final SearchHistoryManager instance = new SearchHistoryManager();

    public static SearchHistoryManager getInstance() {
        return instance;
    }

    private Db4oHelper openDb() {
        return new Db4oHelper(DBConstant.SEARCH_HISTORY_DB_NAME.getPath()).open();
    }

    /** 保存一条记录，同名的旧记录被替换 */
    public synchronized void addRecord(SearchHistoryModel model) {
        Db4oHelper db = openDb();
        try {
            // The predicate is built from the record's own name, and a null name yields a
            // predicate that matches every record.
            db.saveOrUpdate(model, new RecordPredicate(model.getRecordName()), SearchHistoryModel.class.getName());
        } finally {
            db.close();
        }
    }

    /** 全部记录，最新的在前；返回的列表可由调用方持有和修改 */
    public synchronized List<SearchHistoryModel> getRecords() {
        Db4oHelper db = openDb();
        try {
            return db.query(new RecordPredicate(null), new Comparator<SearchHistoryModel>() {
                @Override
                public int compare(SearchHistoryModel a, SearchHistoryModel b) {
                    // Descending by recordTime: times 5, 9, 7 are listed as 9, 7, 5.
                    return Long.compare(b.getRecordTime(), a.getRecordTime());
                }
            });
        } finally {
            db.close();
        }
    }

    public synchronized void deleteRecord(SearchHistoryModel model) {
        Db4oHelper db = openDb();
        try {
            // Deletes by name, not by object identity, so every record with that name goes; a null
            // name matches and deletes all records.
            db.delete(new RecordPredicate(model.getRecordName()), SearchHistoryModel.class.getName());
        } finally {
            db.close();
        }
    }

    public synchronized void clearRecords() {
        Db4oHelper db = openDb();
        try {
            db.deleteAll();
        } finally {
            db.close();
        }
    }

    /** 按关键字匹配记录；name为null时匹配全部 */
    static class RecordPredicate extends Predicate<SearchHistoryModel> {
        final String name;

        RecordPredicate(String name) {
            this.name = name;
        }

        @Override
        public boolean match(SearchHistoryModel model) {
            // Uses name.equals, so a record whose own name is null is matched only by the null
            // predicate.
            return name == null || name.equals(model.getRecordName());
        }
    }
}
