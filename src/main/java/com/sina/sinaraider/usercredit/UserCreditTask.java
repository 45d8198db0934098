/*
 * All work happens in the constructor. When no user is logged in, the task is not kept and only
 * login starts.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;

import com.sina.sinaraider.sharesdk.UserManager;

/**
 * 需要登录的操作：已登录时立即执行，否则先去登录
 */
public class UserCreditTask {

    public UserCreditTask(Activity activity, Runnable task) {
        if (UserManager.getInstance().isLogin()) {
            task.run();
        } else {
            UserManager.getInstance().doLogin(activity);
        }
    }
}
