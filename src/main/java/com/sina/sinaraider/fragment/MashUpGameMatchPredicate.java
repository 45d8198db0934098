/*
 * db4o query predicate that selects RaiderMashUpModel records whose gameId equals the game main
 * page fragment's gameId, read on each match call.
 */
package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaiderMashUpModel;

class MashUpGameMatchPredicate extends Predicate<RaiderMashUpModel> {
    private static final long serialVersionUID = 1L;
    final GameMainPageFragment fragment;

    MashUpGameMatchPredicate(final GameMainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(RaiderMashUpModel candidate) {
        // Null candidates and an empty fragment gameId both give false; the comparison is exact
        // and case-sensitive.
        if (candidate != null
                && !TextUtils.isEmpty(fragment.gameId)
                && fragment.gameId.equals(candidate.getGameId()))
            return true;

        return false;
    }
}
