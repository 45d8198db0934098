package com.sina.sinaraider.sharesdk;

import android.app.Activity;

/** shell: the accounts area owns this class */
public class UserManager {
	private static final UserManager instance = new UserManager();

	public static UserManager getInstance() {
		return instance;
	}

	public boolean isLogin() {
		return false;
	}

	public void doLogin(Activity activity) {
	}

	public String getCurrentGuid() {
		return null;
	}

	public String getCurrentGtoken() {
		return null;
	}

	public String getCurrentDeadLine() {
		return null;
	}
}
