/*
 * Marks the news item at the detail fragment's current index as read. It saves the item to the
 * read-news db4o store, replacing any stored item with the same absId, then adds the id to the
 * fragment's readNewsIds. The index is looked up when the task runs.
 */
package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.sina.engine.base.db4o.Db4oHelper;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.NewsDetaiComeListModel;

/**
 * 爆料标已读的任务
 */
class MarkNewsReadTask implements Runnable {
    final RaiderDetailFragment fragment;

    MarkNewsReadTask(RaiderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int iCur = fragment.findCurrentIndex();
        // An out-of-range index, such as -1 or newsList.size(), ends the task with nothing saved.
        if (iCur < 0 || iCur > fragment.newsList.size() - 1) {
            return;
        }

        NewsDetaiComeListModel model = fragment.newsList.get(iCur);

        if (model == null) {
            return;
        }

        Db4oHelper db = new Db4oHelper(DBConstant.RAIDERS_READ_NEWS_LIST.getPath()).open();
        final String id = model.getAbsId();
        try {
            db.saveOrUpdate(model, new Db4oHelper.Condition() {
                @Override
                public boolean match(String field, Object obj, Object compare) {
                    // Only the absId field can match; other fields, objects of other types and an
                    // empty compare value never do.
                    if (TextUtils.isEmpty(field) || !(obj instanceof NewsDetaiComeListModel)
                            || "".equals(compare) || !"absId".equals(field)) {
                        return false;
                    }
                    return ((NewsDetaiComeListModel) obj).getAbsId().equals(id);
                }
            }, NewsDetaiComeListModel.class.getName());
        } finally {
            // The store is closed even if saving throws, and in that case the id is never added to
            // readNewsIds.
            db.close();
        }
        fragment.readNewsIds.add(id);
    }
}
