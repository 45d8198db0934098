/*
 * A db4o filter that keeps all stored collected answers belonging to the current UserManager guid.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyAnswersModel;
import com.sina.sinaraider.sharesdk.UserManager;

class MyCollectAnswerFragment$6 extends Predicate<MyAnswersModel> {
    final MyCollectAnswerFragment fragment;

    MyCollectAnswerFragment$6(MyCollectAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(MyAnswersModel model) {
        // The guid comes from UserManager at each call rather than from the fragment. Null models
        // and null accounts give false, and the comparison ignores case.
        return (model == null || model.getAccount() == null || !model.getAccount().equalsIgnoreCase(UserManager.getInstance().getCurrentGuid())) ? false : true;
    }
}
