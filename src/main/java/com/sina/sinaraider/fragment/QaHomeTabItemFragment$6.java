package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QAModel;

/**
 * Selects the entries that have an absId and are not hot, the opposite set to
 * QaHomeTabItemFragment$4.
 */
class QaHomeTabItemFragment$6 extends Predicate<QAModel> {
    final QaHomeTabItemFragment this$0;

    QaHomeTabItemFragment$6(QaHomeTabItemFragment p_this) {
        this.this$0 = p_this;
    }

    @Override
    public boolean match(QAModel model) {
        return model != null && model.getAbsId() != null && !model.ismIsHot();
    }
}
