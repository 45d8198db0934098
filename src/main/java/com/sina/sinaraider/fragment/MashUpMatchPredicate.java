/*
 * db4o query predicate that matches a stored RaiderMashUpModel against the fragment's current
 * mashUpModel when both abstitle and gameId are equal.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaiderMashUpModel;

class MashUpMatchPredicate extends Predicate<RaiderMashUpModel> {
    private static final long serialVersionUID = 1L;
    final GameMainPageFragment fragment;

    MashUpMatchPredicate(final GameMainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(RaiderMashUpModel candidate) {
        // Both values come from fragment.mashUpModel, so it and its abstitle and gameId must be
        // set before the query runs, and each candidate must be non-null.
        if (fragment.mashUpModel.getAbstitle().equals(candidate.getAbstitle())
                && fragment.mashUpModel.getGameId().equals(candidate.getGameId())) {
            return true;
        }
        return false;
    }
}
