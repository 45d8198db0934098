/*
 * db4o query predicate built by MarkNewsReadTask, which is held in the field named fragment; it
 * selects NewsDetaiComeListModel records whose absId equals readId.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.NewsDetaiComeListModel;

class ReadIdPredicate extends Predicate<NewsDetaiComeListModel> {
    private static final long serialVersionUID = 1L;
    final MarkNewsReadTask fragment;
    final String readId;

    ReadIdPredicate(final MarkNewsReadTask fragment, final String readId) {
        this.fragment = fragment;
        this.readId = readId;
    }

    @Override
    public boolean match(NewsDetaiComeListModel candidate) {
        // absId is the receiver of equals, so every record the query visits must have a non-null
        // absId; the comparison is exact and case-sensitive.
        if (candidate != null
                && candidate.getAbsId().equals(readId)) {
            return true;
        }
        return false;
    }
}
