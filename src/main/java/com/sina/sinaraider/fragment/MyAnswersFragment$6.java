/*
 * This is a db4o filter over stored answers. Each match call reads the current account from
 * AccountManager again, so the result follows whoever is signed in when the query runs.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.returnmodel.MyAnswersModel;

/**
 * Selects the stored answer with absId uid that belongs to the account currently signed in
 * through AccountManager.
 */
class MyAnswersFragment$6 extends Predicate<MyAnswersModel> {
    final MyAnswersFragment fragment;
    final String uid;

    MyAnswersFragment$6(MyAnswersFragment fragment, String uid) {
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public boolean match(MyAnswersModel model) {
        // Starts as false, so a null model or one with no account is rejected before its absId is
        // read.
        boolean matches = false;
        if (!(model == null || model.getAccount() == null)) {
            String account = model.getAccount();
            String id = model.getAbsId();
            // Both tests ignore case, so account "Abc" with absId "Q1" matches "abc" and uid "q1".
            if (account.equalsIgnoreCase(AccountManager.getInstance().getCurrentAccount()) && id.equalsIgnoreCase(this.uid)) {
                matches = true;
            }
        }
        return matches;
    }
}
