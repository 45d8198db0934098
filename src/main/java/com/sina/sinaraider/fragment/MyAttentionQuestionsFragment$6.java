/*
 * A db4o filter over stored followed questions. Ownership comes from AccountManager's current
 * account, looked up fresh on every match call, and identity comes from the uid captured at
 * construction.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.returnmodel.MyAttenQuestionsModel;

/**
 * Selects the stored followed question with absId uid that is owned by AccountManager's
 * current account.
 */
class MyAttentionQuestionsFragment$6 extends Predicate<MyAttenQuestionsModel> {
    final MyAttentionQuestionsFragment fragment;
    final String uid;

    MyAttentionQuestionsFragment$6(MyAttentionQuestionsFragment fragment, String uid) {
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public boolean match(MyAttenQuestionsModel model) {
        // The default is false, which covers null models and models whose account is missing.
        boolean matches = false;
        if (!(model == null || model.getAccount() == null)) {
            String account = model.getAccount();
            String id = model.getAbsId();
            // Account and absId are each compared case-insensitively, so "Abc"/"Q1" matches
            // "abc"/"q1". Both must hold.
            if (account.equalsIgnoreCase(AccountManager.getInstance().getCurrentAccount()) && id.equalsIgnoreCase(this.uid)) {
                matches = true;
            }
        }
        return matches;
    }
}
