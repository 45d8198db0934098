package com.sina.sinaraider.sharesdk;

import com.sina.sinagame.share.platforms.PlatformType;

/** shell: the accounts area owns this class */
public interface UserChangeListener {
	void onUserAdded(String oldGuid, PlatformType platform, UserItem userItem);
}
