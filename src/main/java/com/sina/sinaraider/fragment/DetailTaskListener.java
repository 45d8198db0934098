/*
 * Connects a detail request task to its fragment's cache. When the task finishes, the cached
 * detail for the fragment's newsId is replaced by the returned model. When the task loads from
 * cache, its return model is filled from the fragment's cache.
 */
package com.sina.sinaraider.fragment;

import com.sina.engine.base.request.listener.RequestTaskListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoModel;

/**
 * 任务监听类
 */
class DetailTaskListener extends RequestTaskListener {
    final RaiderDetailFragment fragment;

    DetailTaskListener(RaiderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskFinished(TaskModel model) {
        // 加载完成后
        if (model != null) {
            // The old cache entry is deleted whenever the model is non-null, even if the return
            // model turns out to be null.
            fragment.deleteCachedDetail(fragment.newsId);
            RaiderDetailInfoModel returnModel = (RaiderDetailInfoModel) model.getReturnModel();
            if (returnModel != null) {
                returnModel.setAbsId(fragment.newsId);
                // 缓存当前获取的爆料详情
                fragment.saveDetailToCache(returnModel);
            }
        }
    }

    @Override
    public void onLoadCache(TaskModel model) {
        model.setReturnModel(fragment.loadDetailFromCache());
    }
}
