package com.sina.sinaraider.fragment;

import com.sina.engine.base.request.callback.CacheCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.returnmodel.QAModel;

import java.util.List;

class QaListTaskCallback
        extends CacheCallback {
    final QaListFragment fragment;

    QaListTaskCallback(QaListFragment cl) {
        fragment = cl;
    }

    @Override
    public void saveCache(TaskModel taskModel) {
        // A page-1 result clears the stored items first, though clearCache skips this when nothing
        // is held in memory.
        if (taskModel.getPage() == 1) {
            fragment.clearCache();
        }
        QAModel cacheList = (QAModel) taskModel.getReturnModel();
        if (cacheList != null) {
            fragment.saveQa(cacheList);
        }
    }

    @Override
    public void loadCache(TaskModel taskModel) {
        List<QAModel> cannedMsgList = fragment.loadCachedList();
        // Only the first cached item becomes the return model. With nothing cached, the task's
        // return model is left unchanged.
        if (cannedMsgList.size() > 0) {
            QAModel qaModel = cannedMsgList.get(0);
            taskModel.setReturnModel(qaModel);
        }
    }
}
