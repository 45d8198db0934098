/*
 * A db4o filter that keeps every stored answer owned by the fragment's user, whatever its absId.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyAnswersModel;

class MyAnswersFragment$7 extends Predicate<MyAnswersModel> {
    final MyAnswersFragment fragment;

    MyAnswersFragment$7(MyAnswersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(MyAnswersModel model) {
        // fragment.user's guid is read on each call and compared with the account, ignoring case.
        return (model == null || model.getAccount() == null || !model.getAccount().equalsIgnoreCase(this.fragment.user.getGuid())) ? false : true;
    }
}
