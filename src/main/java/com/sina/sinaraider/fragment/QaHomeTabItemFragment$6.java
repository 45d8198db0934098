/*
 * A db4o filter that selects the stored models not flagged hot that have an absId.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QAModel;

class QaHomeTabItemFragment$6 extends Predicate<QAModel> {
    final QaHomeTabItemFragment fragment;

    QaHomeTabItemFragment$6(QaHomeTabItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(QAModel model) {
        // Nulls are excluded first. The result is the complement of the hot filter among models
        // that have an absId.
        return model != null && model.getAbsId() != null && !model.ismIsHot();
    }
}
