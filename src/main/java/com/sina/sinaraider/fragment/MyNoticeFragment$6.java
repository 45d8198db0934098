package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.returnmodel.MyNoticeModel;

/**
 * Selects the stored notice with absId val$uid that belongs to the account currently signed in
 * through AccountManager.
 */
class MyNoticeFragment$6 extends Predicate<MyNoticeModel> {
    final MyNoticeFragment this$0;
    final String val$uid;

    MyNoticeFragment$6(MyNoticeFragment p_this, String str) {
        this.this$0 = p_this;
        this.val$uid = str;
    }

    @Override
    public boolean match(MyNoticeModel model) {
        boolean z = false;
        if (!(model == null || model.getAccount() == null)) {
            String account = model.getAccount();
            String id = model.getAbsId();
            // Both checks ignore case. The account is looked up on every call, so an account
            // switch affects the next query.
            if (account.equalsIgnoreCase(AccountManager.getInstance().getCurrentAccount()) && id.equalsIgnoreCase(this.val$uid)) {
                z = true;
            }
        }
        return z;
    }
}
