/*
 * Share callback for the WeChat invite; its onPlatformChosen override has an empty body, so
 * choosing a platform does nothing here.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.ShareCallback;

class WechatInviteCallback extends ShareCallback {

	final WechatInviteClickListener owner;

	WechatInviteCallback(WechatInviteClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void onPlatformChosen(PlatformType platform) {
	}

}
