/*
 * Forwards only successful shares, with the platform used, to the detail fragment's reportShare;
 * other events use ShareCallback's own handling.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.ShareCallback;

class ShareCallbackAdapter extends ShareCallback {
	final RaiderDetailFragment fragment;

	ShareCallbackAdapter(RaiderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onShareSuccess(PlatformType platformType) {
		fragment.reportShare(platformType);
	}
}
