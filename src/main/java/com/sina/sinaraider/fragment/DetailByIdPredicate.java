/*
 * db4o query predicate that selects RaiderDetailInfoModel records whose absId equals the
 * fragment's newsId, which is read at match time.
 */
package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoModel;

class DetailByIdPredicate extends Predicate<RaiderDetailInfoModel> {
    private static final long serialVersionUID = 1L;
    final RaiderDetailFragment fragment;

    DetailByIdPredicate(final RaiderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(RaiderDetailInfoModel candidate) {
        // An empty or null newsId matches nothing because isEmpty short-circuits before equals; a
        // candidate with a null absId fails, since equals(null) is false.
        if (candidate != null
                && !TextUtils.isEmpty(fragment.newsId)
                && fragment.newsId.equals(candidate.getAbsId())) {
            return true;
        }
        return false;
    }
}
