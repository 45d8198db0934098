package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QAListRecommendModel;

/**
 * Works like the accept-all predicate except that nulls are rejected, so every non-null stored
 * QAListRecommendModel matches.
 */
class QaHomeRecommendTabItemFragment$5 extends Predicate<QAListRecommendModel> {
    private static final long serialVersionUID = 1;
    final QaHomeRecommendTabItemFragment this$0;

    QaHomeRecommendTabItemFragment$5(QaHomeRecommendTabItemFragment p_this) {
        this.this$0 = p_this;
    }

    @Override
    public boolean match(QAListRecommendModel model) {
        return model != null;
    }
}
