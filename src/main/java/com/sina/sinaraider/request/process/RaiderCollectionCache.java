/*
 * Caches the collected-guide list in one db4o file per user, chosen from the current guid on every
 * call. save upserts items by absId, getPage reads one page ordered by update time, newest first,
 * and clear empties the file; each call opens and closes the database itself.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oHelper;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.RaiderCollectionItemModel;
import com.sina.sinaraider.sharesdk.UserManager;

import java.util.Comparator;
import java.util.List;

/**
 * 攻略收藏列表的本地缓存，每个用户一个文件，按收藏时间从新到旧分页
 */
public class RaiderCollectionCache {
    private static final RaiderCollectionCache instance = new RaiderCollectionCache();

    public static RaiderCollectionCache getInstance() {
        return instance;
    }

    private Db4oHelper open() {
        // String.valueOf turns a null guid into "null", so a logged-out user still gets a path;
        // because the guid is read on each call, switching users between save and getPage
        // addresses different files.
        String guid = String.valueOf(UserManager.getInstance().getCurrentGuid());
        return new Db4oHelper(DBConstant.RAIDER_COLLECTION_DB_NAME.getPath(guid)).open();
    }

    public void clear() {
        Db4oHelper db = open();
        try {
            db.deleteAll();
        } finally {
            db.close();
        }
    }

    public void save(List<RaiderCollectionItemModel> list) {
        Db4oHelper db = open();
        try {
            for (final RaiderCollectionItemModel item : list) {
                db.saveOrUpdate(item, new Predicate<RaiderCollectionItemModel>() {
                    @Override
                    public boolean match(RaiderCollectionItemModel model) {
                        // Items with a null absId never match, so each such item is stored as a
                        // new record rather than replacing one.
                        return model.getAbsId() != null && model.getAbsId().equals(item.getAbsId());
                    }
                }, RaiderCollectionItemModel.class.getName());
            }
        } finally {
            db.close();
        }
    }

    /** @return 第 page 页；没有缓存时为 null */
    public List<RaiderCollectionItemModel> getPage(int page) {
        Db4oHelper db = open();
        try {
            // The match-all predicate selects every record, and the comparator supplies the
            // newest-first order used for paging by PAGE_SIZE.
            List<RaiderCollectionItemModel> list = db.queryPage(page, ApiConstants.PAGE_SIZE,
                    new Predicate<RaiderCollectionItemModel>() {
                        @Override
                        public boolean match(RaiderCollectionItemModel model) {
                            return true;
                        }
                    }, new Comparator<RaiderCollectionItemModel>() {
                        @Override
                        public int compare(RaiderCollectionItemModel a, RaiderCollectionItemModel b) {
                            // Comparing b before a gives descending order: update times 300, 100,
                            // 200 come back as 300, 200, 100.
                            return Long.compare(b.getUpdateTime(), a.getUpdateTime());
                        }
                    });
            // An empty page is reported as null, the same as an empty file, so callers cannot tell
            // a page past the end from no cache.
            return list.isEmpty() ? null : list;
        } finally {
            db.close();
        }
    }
}
