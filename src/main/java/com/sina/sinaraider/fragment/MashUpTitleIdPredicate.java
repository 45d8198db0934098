/*
 * db4o query predicate that selects RaiderMashUpModel records whose gameId equals id and whose
 * abstitle equals title.
 */
package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaiderMashUpModel;

class MashUpTitleIdPredicate extends Predicate<RaiderMashUpModel> {
    private static final long serialVersionUID = 1L;
    final GameMainPageFragment fragment;
    final String id;
    final String title;

    MashUpTitleIdPredicate(final GameMainPageFragment fragment, final String id, final String title) {
        this.fragment = fragment;
        this.id = id;
        this.title = title;
    }

    @Override
    public boolean match(RaiderMashUpModel candidate) {
        // The checks run left to right and stop at the first failure, so abstitle is read only
        // when gameId already equals id; e.g. with id 'g1' and title 'A', only records with both
        // values match.
        if (candidate != null
                && !TextUtils.isEmpty(candidate.getGameId())
                && candidate.getGameId().equals(id)
                && candidate.getAbstitle().equals(title))
            return true;

        return false;
    }
}
