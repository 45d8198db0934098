/*
 * Calls the detail fragment's reloadNews(1) once the animation it listens to ends; start and
 * repeat events are ignored.
 */
package com.sina.sinaraider.fragment;

import android.view.animation.Animation;

/**
 * 上拉动画结束后加载下一篇
 */
class HideAnimationListener implements Animation.AnimationListener {
	final RaiderDetailFragment fragment;

	HideAnimationListener(RaiderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.reloadNews(1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
