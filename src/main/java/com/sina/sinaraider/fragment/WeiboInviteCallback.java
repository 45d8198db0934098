/*
 * Share callback for the Weibo invite; its onPlatformChosen override has an empty body, so
 * choosing a platform does nothing here in this callback.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.ShareCallback;

class WeiboInviteCallback extends ShareCallback {

	final WeiboInviteClickListener owner;

	WeiboInviteCallback(WeiboInviteClickListener weiboInviteClickListener) {
		this.owner = weiboInviteClickListener;
	}

	@Override
	public void onPlatformChosen(PlatformType platform) {
	}

}
