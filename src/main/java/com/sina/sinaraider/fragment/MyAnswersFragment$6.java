package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.returnmodel.MyAnswersModel;

/**
 * Selects the stored answer with absId val$uid that belongs to the account currently signed in
 * through AccountManager.
 */
class MyAnswersFragment$6 extends Predicate<MyAnswersModel> {
    final MyAnswersFragment this$0;
    final String val$uid;

    MyAnswersFragment$6(MyAnswersFragment p_this, String str) {
        this.this$0 = p_this;
        this.val$uid = str;
    }

    @Override
    public boolean match(MyAnswersModel model) {
        boolean z = false;
        if (!(model == null || model.getAccount() == null)) {
            String account = model.getAccount();
            String id = model.getAbsId();
            // Both checks ignore case. The current account is read on every call, so an account
            // switch applies to the next query.
            if (account.equalsIgnoreCase(AccountManager.getInstance().getCurrentAccount()) && id.equalsIgnoreCase(this.val$uid)) {
                z = true;
            }
        }
        return z;
    }
}
