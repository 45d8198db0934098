/*
 * db4o query predicate that selects stored AnswerDetailModel records whose absId equals the
 * fragment's answerId, ignoring case.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.AnswerDetailModel;

class AnswerIdMatchPredicate extends Predicate<AnswerDetailModel> {
    final AnswerDetailFragment fragment;

    AnswerIdMatchPredicate(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(AnswerDetailModel candidate) {
        // answerId is read on every match call, so its value when the query runs decides the
        // result; a null answerId matches nothing.
        if (candidate != null
                && candidate.getAbsId() != null
                && candidate.getAbsId().equalsIgnoreCase(fragment.answerId)) {
            return true;
        }
        return false;
    }
}
