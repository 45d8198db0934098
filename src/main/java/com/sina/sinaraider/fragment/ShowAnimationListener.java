/*
 * When the pull-down animation ends, calls reloadNews(2) on the RaiderDetailFragment. Animation
 * start and repeat do nothing.
 */
package com.sina.sinaraider.fragment;

import android.view.animation.Animation;

/**
 * 下拉动画结束后加载上一篇
 */
class ShowAnimationListener implements Animation.AnimationListener {
	final RaiderDetailFragment fragment;

	ShowAnimationListener(RaiderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.reloadNews(2);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
