/*
 * A db4o native-query predicate that keeps every stored recommend model except null ones.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QAListRecommendModel;

class QaHomeRecommendTabItemFragment$5 extends Predicate<QAListRecommendModel> {
    private static final long serialVersionUID = 1;
    final QaHomeRecommendTabItemFragment fragment;

    QaHomeRecommendTabItemFragment$5(QaHomeRecommendTabItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(QAListRecommendModel model) {
        // The only test is the null check. Any non-null model matches, whatever its fields hold.
        return model != null;
    }
}
