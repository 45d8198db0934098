/*
 * A db4o filter that selects the stored models flagged hot that also have an absId.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QAModel;

class QaHomeTabItemFragment$4 extends Predicate<QAModel> {
    final QaHomeTabItemFragment fragment;

    QaHomeTabItemFragment$4(QaHomeTabItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(QAModel model) {
        // A null model or null absId is rejected before ismIsHot is read.
        return model != null && model.getAbsId() != null && model.ismIsHot();
    }
}
