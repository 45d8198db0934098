package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QAModel;

/**
 * Selects the stored hot entries. Entries without an absId are left out.
 */
class QaHomeTabItemFragment$4 extends Predicate<QAModel> {
    final QaHomeTabItemFragment this$0;

    QaHomeTabItemFragment$4(QaHomeTabItemFragment p_this) {
        this.this$0 = p_this;
    }

    @Override
    public boolean match(QAModel model) {
        return model != null && model.getAbsId() != null && model.ismIsHot();
    }
}
