/*
 * Closes the owner's invite popup when present, then asks ShareManager to send a WeChat invite
 * with the owner's share parameters and a WechatInviteCallback bound to this listener, without
 * changing those parameters.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.platforms.PlatformType;

/**
 * 微信邀请点击监听
 *
 */
class WechatInviteClickListener implements android.view.View.OnClickListener {

	final QuestionDetailFragment owner;

	WechatInviteClickListener(QuestionDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		if (owner.invitePopup != null){
			owner.invitePopup.dismiss();
		}
		ShareParams params = owner.buildShareParams();
		ShareManager.getInstance().goToInvite(owner.getActivity(), PlatformType.Wechat, params,
				new WechatInviteCallback(this));

	}

}
