/*
 * Handles a completed pull on the detail web view. When there is no previous or next article, the
 * refresh ends at once; otherwise the web view plays the fragment's show or hide animation.
 */
package com.sina.sinaraider.fragment;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WebPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {
	final RaiderDetailFragment fragment;

	WebPullRefreshListener(RaiderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshview) {
		int index = fragment.getPreviousIndex();
		// A negative index means there is no neighbour, so the pull is closed without loading
		// anything.
		if (index < 0) {
			fragment.pullRefreshWebView.onRefreshComplete();
		} else {
			fragment.pullRefreshWebView.startAnimation(fragment.showAnimation);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshview) {
		int index = fragment.getNextIndex();
		if (index < 0) {
			fragment.pullRefreshWebView.onRefreshComplete();
		} else {
			fragment.pullRefreshWebView.startAnimation(fragment.hideAnimation);
		}
	}
}
