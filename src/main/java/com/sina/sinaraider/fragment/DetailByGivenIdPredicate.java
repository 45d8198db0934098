/*
 * db4o query predicate that selects RaiderDetailInfoModel records whose absId equals the id passed
 * in.
 */
package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoModel;

class DetailByGivenIdPredicate extends Predicate<RaiderDetailInfoModel> {
    private static final long serialVersionUID = 1L;
    final RaiderDetailFragment fragment;
    final String id;

    DetailByGivenIdPredicate(final RaiderDetailFragment fragment, final String id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public boolean match(RaiderDetailInfoModel candidate) {
        // Nothing matches while the fragment's newsId is empty, although the comparison itself
        // uses id; id is the receiver of equals, so it must be non-null.
        if (candidate != null
                && !TextUtils.isEmpty(fragment.newsId)
                && id.equals(candidate.getAbsId()))
            return true;

        return false;
    }
}
