/*
 * A db4o filter over stored notices. It accepts a notice only when its account matches
 * AccountManager's current account, fetched on every call, and its absId matches the captured uid.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.returnmodel.MyNoticeModel;

/**
 * Selects the stored notice with absId uid that belongs to the account currently signed in
 * through AccountManager.
 */
class MyNoticeFragment$6 extends Predicate<MyNoticeModel> {
    final MyNoticeFragment fragment;
    final String uid;

    MyNoticeFragment$6(MyNoticeFragment fragment, String uid) {
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public boolean match(MyNoticeModel model) {
        boolean matches = false;
        // Nulls fall through with matches still false, so a model without an account is never
        // selected.
        if (!(model == null || model.getAccount() == null)) {
            String account = model.getAccount();
            String id = model.getAbsId();
            // Case is ignored, so account "Abc" with absId "N1" matches "abc" and uid "n1". Both
            // conditions are required.
            if (account.equalsIgnoreCase(AccountManager.getInstance().getCurrentAccount()) && id.equalsIgnoreCase(this.uid)) {
                matches = true;
            }
        }
        return matches;
    }
}
