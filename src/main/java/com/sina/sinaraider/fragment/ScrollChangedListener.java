package com.sina.sinaraider.fragment;

import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;

class ScrollChangedListener implements PullToRefreshWebView.OnScrollChangedListener {
	final RaiderDetailFragment fragment;

	ScrollChangedListener(RaiderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollChanged(int currentX, int currentY, int oldX, int oldY) {
		// One read statistics task is submitted per scroll event.
		com.sina.sinaraider.fragment.RaiderDetailFragment.ReadStatisticsRunnable task = fragment.new ReadStatisticsRunnable(
				currentY);
		fragment.executor.submit(task);

		Message message = new Message();
		// arg1 is the positive distance moved since lastScrollY and arg2 is 1 or 2 for the
		// direction. Example: lastScrollY 100 and currentY 130 give arg1 30 and direction 1. With no
		// vertical change, arg1 stays 0 and the previous direction is reused.
		if (oldY < currentY) {
			fragment.scrollDirection = 1;
			message.arg1 = currentY - fragment.lastScrollY;
		} else if (oldY > currentY) {
			fragment.scrollDirection = 2;
			message.arg1 = fragment.lastScrollY - currentY;
		}
		message.arg2 = fragment.scrollDirection;
		fragment.handler.sendMessage(message);
		// The current Y becomes the baseline for the next event.
		fragment.currentScrollY = currentY;
		fragment.lastScrollY = fragment.currentScrollY;
	}
}
