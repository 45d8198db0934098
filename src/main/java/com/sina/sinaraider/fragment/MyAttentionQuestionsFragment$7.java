/*
 * A db4o filter that returns every stored followed question whose account is the fragment's user
 * guid.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyAttenQuestionsModel;

class MyAttentionQuestionsFragment$7 extends Predicate<MyAttenQuestionsModel> {
    final MyAttentionQuestionsFragment fragment;

    MyAttentionQuestionsFragment$7(MyAttentionQuestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(MyAttenQuestionsModel model) {
        // The user guid is read from the fragment at each call. The comparison ignores case, and
        // null models or accounts are excluded.
        return (model == null || model.getAccount() == null || !model.getAccount().equalsIgnoreCase(this.fragment.user.getGuid())) ? false : true;
    }
}
