/*
 * db4o query predicate that selects RaiderMashUpModel records whose gameId equals the id passed
 * in.
 */
package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaiderMashUpModel;

class MashUpByIdPredicate extends Predicate<RaiderMashUpModel> {
    private static final long serialVersionUID = 1L;
    final RaiderMashUpFragment fragment;
    final String id;

    MashUpByIdPredicate(final RaiderMashUpFragment fragment, final String id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public boolean match(RaiderMashUpModel candidate) {
        // Candidates with a null or empty gameId are rejected first; the comparison is exact and
        // case-sensitive, so 'g1' does not match 'G1', and a null id matches nothing.
        if (candidate != null
                && !TextUtils.isEmpty(candidate.getGameId())
                && candidate.getGameId().equals(id))
            return true;

        return false;
    }
}
