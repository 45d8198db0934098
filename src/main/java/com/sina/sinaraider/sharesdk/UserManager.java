package com.sina.sinaraider.sharesdk;

import android.app.Activity;

/** shell (owned by accounts) */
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
}
