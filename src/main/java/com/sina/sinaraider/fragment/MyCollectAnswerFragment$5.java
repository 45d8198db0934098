/*
 * A db4o filter over stored collected answers. It needs both an ownership match against
 * AccountManager's current account, read anew on each call, and an id match against uid.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.returnmodel.MyAnswersModel;

/**
 * Selects the stored collected answer with absId uid that belongs to AccountManager's current
 * account.
 */
class MyCollectAnswerFragment$5 extends Predicate<MyAnswersModel> {
    final MyCollectAnswerFragment fragment;
    final String uid;

    MyCollectAnswerFragment$5(MyCollectAnswerFragment fragment, String uid) {
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public boolean match(MyAnswersModel model) {
        boolean matches = false;
        // A null model or null account leaves matches false, so no string method runs on them.
        if (!(model == null || model.getAccount() == null)) {
            String account = model.getAccount();
            String id = model.getAbsId();
            // Case is ignored in both comparisons, so account "Abc" with absId "Q1" matches "abc"
            // and uid "q1".
            if (account.equalsIgnoreCase(AccountManager.getInstance().getCurrentAccount()) && id.equalsIgnoreCase(this.uid)) {
                matches = true;
            }
        }
        return matches;
    }
}
