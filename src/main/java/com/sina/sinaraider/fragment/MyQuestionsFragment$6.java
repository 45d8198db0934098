package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.returnmodel.MyQuestionsModel;

/**
 * Selects the stored question with absId val$uid that belongs to AccountManager's current account.
 */
class MyQuestionsFragment$6 extends Predicate<MyQuestionsModel> {
    final MyQuestionsFragment this$0;
    final String val$uid;

    MyQuestionsFragment$6(MyQuestionsFragment p_this, String str) {
        this.this$0 = p_this;
        this.val$uid = str;
    }

    @Override
    public boolean match(MyQuestionsModel model) {
        boolean z = false;
        if (!(model == null || model.getAccount() == null)) {
            String account = model.getAccount();
            String id = model.getAbsId();
            // Both comparisons ignore case. The current account is read per call, not captured
            // when the predicate is built.
            if (account.equalsIgnoreCase(AccountManager.getInstance().getCurrentAccount()) && id.equalsIgnoreCase(this.val$uid)) {
                z = true;
            }
        }
        return z;
    }
}
