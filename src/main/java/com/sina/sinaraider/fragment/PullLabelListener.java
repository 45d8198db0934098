/*
 * Sets the pull-to-refresh labels on the detail web view while the user pulls, so the header names
 * the previous article and the footer names the next one. The fragment's getPreviousIndex and
 * getNextIndex pick the neighbour in newsList. A negative index means there is no neighbour, and a
 * "none" string is shown instead of a title. The pull and release labels get the same text, and
 * the last-updated line gets a fixed string for that direction.
 */
package com.sina.sinaraider.fragment;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sina.sinaraider.R;
import com.sina.sinaraider.returnmodel.NewsDetaiComeListModel;

class PullLabelListener implements PullToRefreshBase.OnPullEventListener<WebView> {
	final RaiderDetailFragment fragment;

	PullLabelListener(RaiderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullEvent(PullToRefreshBase<WebView> refreshview, PullToRefreshBase.State state,
			PullToRefreshBase.Mode direction) {
		if (direction == PullToRefreshBase.Mode.PULL_FROM_START) {
			String pullLabel;
			int index = fragment.getPreviousIndex();
			if (index < 0) {
				pullLabel = fragment.activity.getResources().getString(
						R.string.pull_to_refresh_news_detail_up_no);
			} else {
				// The label is the title-prefix resource followed by the neighbour's abstitle.
				NewsDetaiComeListModel news = fragment.newsList.get(index);
				pullLabel = fragment.activity.getResources().getString(
						R.string.pull_to_refresh_news_detail_up_title)
						+ news.getAbstitle();
			}
			String lastUpdatedLabel = fragment.activity.getResources().getString(
					R.string.pull_to_refresh_news_detail_up);
			fragment.pullRefreshWebView.getLoadingLayoutProxy().setPullLabel(pullLabel);
			fragment.pullRefreshWebView.getLoadingLayoutProxy().setReleaseLabel(pullLabel);
			fragment.pullRefreshWebView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedLabel);
		} else if (direction == PullToRefreshBase.Mode.PULL_FROM_END) {
			int index = fragment.getNextIndex();
			String pullLabel;
			// The same rule as the pull-down branch, using the next index and the down-direction
			// strings.
			if (index < 0) {
				pullLabel = fragment.activity.getResources()
						.getString(R.string.pull_to_refresh_news_detail_down_no);
			} else {
				NewsDetaiComeListModel news = fragment.newsList.get(index);
				pullLabel = fragment.activity.getResources().getString(
						R.string.pull_to_refresh_news_detail_down_title)
						+ news.getAbstitle();
			}
			String lastUpdatedLabel = fragment.activity.getResources().getString(
					R.string.pull_to_refresh_news_detail_down);
			fragment.pullRefreshWebView.getLoadingLayoutProxy().setPullLabel(pullLabel);
			fragment.pullRefreshWebView.getLoadingLayoutProxy().setReleaseLabel(pullLabel);
			fragment.pullRefreshWebView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedLabel);
		}
	}
}
