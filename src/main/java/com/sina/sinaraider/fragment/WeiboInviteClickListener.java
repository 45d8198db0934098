/*
 * Closes the owner's invite popup when present, builds share parameters from the owner and sends
 * them as a Weibo invite with a WeiboInviteCallback.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.platforms.PlatformType;

class WeiboInviteClickListener implements android.view.View.OnClickListener {

	final QuestionDetailFragment owner;

	WeiboInviteClickListener(QuestionDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		if (owner.invitePopup != null){
			owner.invitePopup.dismiss();
		}
		// Unlike the QQ and WeChat listeners, this one rewrites the text before sending it: a
		// fixed invite prefix, then the original text, then the web URL.
		ShareParams params = owner.buildShareParams();
		// 邀请文字
		params.text = "全民手游攻略上的问题，邀请您来回答：" + params.text + params.web_url;
		ShareManager.getInstance().goToInvite(owner.getActivity(), PlatformType.SinaWeibo, params,
				new WeiboInviteCallback(this));

	}
}
