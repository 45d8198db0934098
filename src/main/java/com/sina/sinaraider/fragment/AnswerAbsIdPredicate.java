/*
 * db4o query predicate that selects stored AnswerDetailModel records whose absId equals the given
 * model's absId, ignoring case.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.AnswerDetailModel;

class AnswerAbsIdPredicate extends Predicate<AnswerDetailModel> {
    final AnswerDetailFragment fragment;
    final AnswerDetailModel model;

    AnswerAbsIdPredicate(final AnswerDetailFragment fragment, final AnswerDetailModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public boolean match(AnswerDetailModel candidate) {
        // Null candidates and candidates without an absId are rejected; a null model absId matches
        // nothing, and 'A1' matches 'a1'.
        if (candidate != null
                && candidate.getAbsId() != null
                && candidate.getAbsId()
                .equalsIgnoreCase(model.getAbsId())) {
            return true;
        }
        return false;
    }
}
