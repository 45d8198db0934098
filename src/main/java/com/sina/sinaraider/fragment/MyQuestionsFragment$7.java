/*
 * A db4o filter that returns every stored question owned by the fragment's user guid.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyQuestionsModel;

class MyQuestionsFragment$7 extends Predicate<MyQuestionsModel> {
    final MyQuestionsFragment fragment;

    MyQuestionsFragment$7(MyQuestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(MyQuestionsModel model) {
        // fragment.user's guid is fetched at each call. A null model or account gives false, and
        // the comparison ignores case.
        return (model == null || model.getAccount() == null || !model.getAccount().equalsIgnoreCase(this.fragment.user.getGuid())) ? false : true;
    }
}
