/*
 * A db4o native-query filter that picks stored questions whose absId equals the given item's
 * absId, ignoring case.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyQuestionsModel;

class MyQuestionsFragment$5 extends Predicate<MyQuestionsModel> {
    final MyQuestionsFragment fragment;
    final MyQuestionsModel item;

    MyQuestionsFragment$5(MyQuestionsFragment fragment, MyQuestionsModel item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public boolean match(MyQuestionsModel model) {
        // The null guards come first. A null absId on item makes equalsIgnoreCase return false for
        // every candidate.
        return model != null && model.getAbsId() != null && model.getAbsId().equalsIgnoreCase(this.item.getAbsId());
    }
}
