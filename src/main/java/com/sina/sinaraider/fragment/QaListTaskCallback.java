package com.sina.sinaraider.fragment;

import com.sina.engine.base.request.callback.CacheCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.returnmodel.QAListModel;
import com.sina.sinaraider.returnmodel.QAModel;

import java.util.List;

class QaListTaskCallback
        extends CacheCallback {
    final QaListFragment fragment;

    QaListTaskCallback(QaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void saveCache(TaskModel taskModel) {
        // A page-1 result clears the stored items first, though clearCache skips this when nothing
        // is held in memory.
        if (taskModel.getPage() == 1) {
            fragment.clearCache();
        }
        // Only the latest items are stored; hot items come with a network page 1 alone.
        QAListModel cacheList = (QAListModel) taskModel.getReturnModel();
        if (cacheList != null && cacheList.getNewList() != null) {
            for (QAModel qa : cacheList.getNewList()) fragment.saveQa(qa);
        }
    }

    @Override
    public void loadCache(TaskModel taskModel) {
        List<QAModel> cachedList = fragment.loadCachedList();
        // The cached items become the latest list of the return model. With nothing cached, the
        // task's return model is left unchanged.
        if (cachedList.size() > 0) {
            QAListModel qaModel = new QAListModel();
            qaModel.setNewList(cachedList);
            taskModel.setReturnModel(qaModel);
        }
    }
}
