package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.returnmodel.MyAnswersModel;

/**
 * Selects the stored collected answer with absId val$uid that belongs to AccountManager's current
 * account.
 */
class MyCollectAnswerFragment$5 extends Predicate<MyAnswersModel> {
    final MyCollectAnswerFragment this$0;
    final String val$uid;

    MyCollectAnswerFragment$5(MyCollectAnswerFragment p_this, String str) {
        this.this$0 = p_this;
        this.val$uid = str;
    }

    @Override
    public boolean match(MyAnswersModel model) {
        boolean z = false;
        if (!(model == null || model.getAccount() == null)) {
            String account = model.getAccount();
            String id = model.getAbsId();
            // Both comparisons ignore case. The current account is read on each call, not captured
            // when the predicate is built.
            if (account.equalsIgnoreCase(AccountManager.getInstance().getCurrentAccount()) && id.equalsIgnoreCase(this.val$uid)) {
                z = true;
            }
        }
        return z;
    }
}
