/*
 * A db4o filter keeping every stored notice whose account equals the fragment's userInfo guid.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyNoticeModel;

class MyNoticeFragment$7 extends Predicate<MyNoticeModel> {
    final MyNoticeFragment fragment;

    MyNoticeFragment$7(MyNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(MyNoticeModel model) {
        // The guid comes from fragment.userInfo at each call. Null models or accounts yield false,
        // and case is ignored.
        return (model == null || model.getAccount() == null || !model.getAccount().equalsIgnoreCase(this.fragment.userInfo.getGuid())) ? false : true;
    }
}
