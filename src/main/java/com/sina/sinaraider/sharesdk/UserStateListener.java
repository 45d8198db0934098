package com.sina.sinaraider.sharesdk;

/** shell: the accounts area owns this class */
public interface UserStateListener {
	void onUserRemoved(UserItem userItem);
}
