package com.sina.sinaraider.fragment;

class RefreshRunnable2 implements Runnable {
	final GameMainPageFragment fragment;

	RefreshRunnable2(GameMainPageFragment gameMainPageFragment) {
		fragment = gameMainPageFragment;
	}

	@Override
	public void run() {
		// Puts the scroll view into its refreshing state, which reloads from the network.
		fragment.pullScrollView.setRefreshing();
	}
}
