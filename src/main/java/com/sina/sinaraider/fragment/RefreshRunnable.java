/*
 * Posted from resultCallBack to put the collection list into its refreshing state on a later turn
 * of the main loop.
 */
package com.sina.sinaraider.fragment;

class RefreshRunnable implements Runnable {
	final RaiderCollectionFragment fragment;

	RefreshRunnable(RaiderCollectionFragment raiderCollectionFragment) {
		fragment = raiderCollectionFragment;
	}

	@Override
	public void run() {
		fragment.listView.setRefreshing();
	}
}
