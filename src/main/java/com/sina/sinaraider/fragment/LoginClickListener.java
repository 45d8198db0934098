/*
 * Closes the owner's menu popup, then starts login if no user is signed in, or else shows the
 * owner's answer popup if it exists.
 */
package com.sina.sinaraider.fragment;

import android.view.View;

import com.sina.sinaraider.sharesdk.UserManager;

class LoginClickListener implements View.OnClickListener{

	final QuestionDetailFragment owner;

	LoginClickListener(QuestionDetailFragment fragment)
	{
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.menuPopup.dismiss();
		if (!UserManager.getInstance().isLogin()) {
			UserManager.getInstance().doLogin(owner.getActivity());
		} else {// 已经登录
			if (null != owner.answerPopup) {
				owner.answerPopup.show();
			}
		}

	}

}
