/*
 * A db4o native-query filter selecting stored notices whose absId equals the given item's absId,
 * regardless of case.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyNoticeModel;

class MyNoticeFragment$5 extends Predicate<MyNoticeModel> {
    final MyNoticeFragment fragment;
    final MyNoticeModel item;

    MyNoticeFragment$5(MyNoticeFragment fragment, MyNoticeModel item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public boolean match(MyNoticeModel model) {
        // The nulls are checked before comparing. A null absId on item makes equalsIgnoreCase
        // return false.
        return model != null && model.getAbsId() != null && model.getAbsId().equalsIgnoreCase(this.item.getAbsId());
    }
}
