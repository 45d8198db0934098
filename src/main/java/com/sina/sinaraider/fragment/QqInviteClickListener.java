/*
 * Closes the owner's invite popup when present, then asks ShareManager to send a QQ invite with
 * the owner's share parameters and a QqInviteCallback bound to this listener.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.platforms.PlatformType;

class QqInviteClickListener implements android.view.View.OnClickListener {

	final QuestionDetailFragment owner;

	QqInviteClickListener(QuestionDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		if (owner.invitePopup != null) {
			owner.invitePopup.dismiss();
		}
		ShareParams params = owner.buildShareParams();
		ShareManager.getInstance().goToInvite(owner.getActivity(), PlatformType.QQ, params,
				new QqInviteCallback(this));

	}

}
