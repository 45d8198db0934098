package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyAnswersModel;

/**
 * Predicate keyed on the absId of the item captured at construction.
 */
class MyAnswersFragment$5 extends Predicate<MyAnswersModel> {
    final MyAnswersFragment this$0;
    final MyAnswersModel val$item;

    MyAnswersFragment$5(MyAnswersFragment p_this, MyAnswersModel myAnswersModel) {
        this.this$0 = p_this;
        this.val$item = myAnswersModel;
    }

    @Override
    public boolean match(MyAnswersModel model) {
        // The comparison ignores case. If the item's absId is null, no model that has an absId
        // matches.
        return model != null && model.getAbsId() != null && model.getAbsId().equalsIgnoreCase(this.val$item.getAbsId());
    }
}
