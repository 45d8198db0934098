/*
 * Cache hooks for the collection list request. Saving a page-1 result first clears the cache so
 * that it holds only the current run of pages, and each non-empty page is then appended. Loading
 * asks the cache for the fragment's current page number.
 */
package com.sina.sinaraider.fragment;

import com.sina.engine.base.request.cache.RequestCacheHandler;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.request.process.RaiderCollectionCache;
import com.sina.sinaraider.returnmodel.RaiderCollectionItemModel;

import java.util.List;

class RaiderCollectionRequestCallback extends RequestCacheHandler {

	final RaiderCollectionFragment fragment;

	RaiderCollectionRequestCallback(RaiderCollectionFragment raiderCollectionFragment) {
		fragment = raiderCollectionFragment;
	}

	@Override
	public void saveCache(TaskModel task) {
		if (task.getPage() == 1) {
			RaiderCollectionCache.getInstance().clear();
		}
		List<RaiderCollectionItemModel> list = (List<RaiderCollectionItemModel>) task.getReturnModel();
		if (list != null && list.size() > 0) {
			RaiderCollectionCache.getInstance().save(list);
		}
	}

	@Override
	public void loadCache(TaskModel task) {
		// fragment.page is read when the cache is loaded, so the lookup follows the fragment's
		// paging state at that moment.
		task.setReturnModel(RaiderCollectionCache.getInstance().getPage(fragment.page));
	}

}
