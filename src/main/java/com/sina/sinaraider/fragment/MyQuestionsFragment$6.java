/*
 * A db4o filter over stored questions. It requires the account to match AccountManager's current
 * account, looked up on every match, and the absId to match uid.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.returnmodel.MyQuestionsModel;

/**
 * Selects the stored question with absId uid that belongs to AccountManager's current account.
 */
class MyQuestionsFragment$6 extends Predicate<MyQuestionsModel> {
    final MyQuestionsFragment fragment;
    final String uid;

    MyQuestionsFragment$6(MyQuestionsFragment fragment, String uid) {
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public boolean match(MyQuestionsModel model) {
        boolean matches = false;
        // With a null model or account, matches stays false and the id is never touched.
        if (!(model == null || model.getAccount() == null)) {
            String account = model.getAccount();
            String id = model.getAbsId();
            // Both comparisons ignore case, so account "Abc" with absId "Q1" matches "abc" and uid
            // "q1".
            if (account.equalsIgnoreCase(AccountManager.getInstance().getCurrentAccount()) && id.equalsIgnoreCase(this.uid)) {
                matches = true;
            }
        }
        return matches;
    }
}
