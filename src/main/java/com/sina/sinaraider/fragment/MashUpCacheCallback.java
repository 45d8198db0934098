/*
 * Caches mash-up data for GameMainPageFragment. saveCache passes any non-null return model to
 * owner.saveMashUp, and that model must be a RaiderMashUpModel or the cast fails. loadCache puts
 * the last entry of owner.queryCachedMashUps into the task. When that list is null or empty, the
 * task's return model is left untouched.
 */
package com.sina.sinaraider.fragment;

import com.sina.engine.base.request.callback.CacheCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.returnmodel.RaiderMashUpModel;

import java.util.List;

/**
 * 专区数据的缓存：网络返回后保存，需要时读出最近保存的一份
 */
class MashUpCacheCallback extends CacheCallback {
    final GameMainPageFragment owner;

    MashUpCacheCallback(GameMainPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void saveCache(TaskModel taskModel) {
        if (taskModel.getReturnModel() != null) {
            owner.saveMashUp((RaiderMashUpModel) taskModel.getReturnModel());
        }
    }

    @Override
    public void loadCache(TaskModel taskModel) {
        List<RaiderMashUpModel> cached = owner.queryCachedMashUps();
        if (cached != null && !cached.isEmpty()) {
            taskModel.setReturnModel(cached.get(cached.size() - 1));
        }
    }
}
