/*
 * A db4o native-query filter that selects the stored answers whose absId equals the given item's
 * absId, ignoring case.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyAnswersModel;

class MyAnswersFragment$5 extends Predicate<MyAnswersModel> {
    final MyAnswersFragment fragment;
    final MyAnswersModel item;

    MyAnswersFragment$5(MyAnswersFragment fragment, MyAnswersModel item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public boolean match(MyAnswersModel model) {
        // The null checks run first, so equalsIgnoreCase is never called on null, and a null item
        // absId yields false.
        return model != null && model.getAbsId() != null && model.getAbsId().equalsIgnoreCase(this.item.getAbsId());
    }
}
