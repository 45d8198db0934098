/*
 * Pull-down resets page and maxId and reloads from page 1. Pull-up requests the next page, using
 * the page and maxId left by the last result.
 */
package com.sina.sinaraider.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RaiderCollectionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final RaiderCollectionFragment fragment;

	RaiderCollectionRefreshListener(RaiderCollectionFragment raiderCollectionFragment) {
		fragment = raiderCollectionFragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.resetPaging();
		fragment.requestList(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.requestList(false);
	}

}
