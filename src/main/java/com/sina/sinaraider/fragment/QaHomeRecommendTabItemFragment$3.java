/*
 * A db4o native-query predicate that accepts every stored recommend model, so the query returns
 * them all.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QAListRecommendModel;

class QaHomeRecommendTabItemFragment$3 extends Predicate<QAListRecommendModel> {
    private static final long serialVersionUID = 1;
    final QaHomeRecommendTabItemFragment fragment;

    QaHomeRecommendTabItemFragment$3(QaHomeRecommendTabItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(QAListRecommendModel model) {
        // Returns true unconditionally, even for a null candidate, so nothing is filtered out.
        return true;
    }
}
