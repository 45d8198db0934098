package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.returnmodel.MyAttenQuestionsModel;

/**
 * Selects the stored followed question with absId val$uid that is owned by AccountManager's
 * current account.
 */
class MyAttentionQuestionsFragment$6 extends Predicate<MyAttenQuestionsModel> {
    final MyAttentionQuestionsFragment this$0;
    final String val$uid;

    MyAttentionQuestionsFragment$6(MyAttentionQuestionsFragment p_this, String str) {
        this.this$0 = p_this;
        this.val$uid = str;
    }

    @Override
    public boolean match(MyAttenQuestionsModel model) {
        boolean z = false;
        if (!(model == null || model.getAccount() == null)) {
            String account = model.getAccount();
            String id = model.getAbsId();
            // Account and id are both compared ignoring case. The account is fetched per call, so
            // a change of account takes effect on the next query.
            if (account.equalsIgnoreCase(AccountManager.getInstance().getCurrentAccount()) && id.equalsIgnoreCase(this.val$uid)) {
                z = true;
            }
        }
        return z;
    }
}
