package com.sina.sinaraider.usercredit;

import android.app.Activity;

/** shell: the accounts area's background task */
public class UserCreditTask {
    public UserCreditTask(Activity activity, Runnable runnable) {
        new Thread(runnable).start();
    }
}
