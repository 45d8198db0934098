package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyNoticeModel;

/**
 * Predicate keyed on the absId of the notice item captured at construction.
 */
class MyNoticeFragment$5 extends Predicate<MyNoticeModel> {
    final MyNoticeFragment this$0;
    final MyNoticeModel val$item;

    MyNoticeFragment$5(MyNoticeFragment p_this, MyNoticeModel myNoticeModel) {
        this.this$0 = p_this;
        this.val$item = myNoticeModel;
    }

    @Override
    public boolean match(MyNoticeModel model) {
        // The comparison ignores case. If the item's absId is null, no model with an absId
        // matches.
        return model != null && model.getAbsId() != null && model.getAbsId().equalsIgnoreCase(this.val$item.getAbsId());
    }
}
