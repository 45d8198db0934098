package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoModel;

/**
 * Same rule as DetailByIdPredicate: a match needs a non-null record and a non-empty fragment
 * newsId equal to the record's absId.
 */
class DetailByIdPredicateAlt extends Predicate<RaiderDetailInfoModel> {
    private static final long serialVersionUID = 1L;
    final RaiderDetailFragment fragment;

    DetailByIdPredicateAlt(final RaiderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(RaiderDetailInfoModel candidate) {
        if (candidate != null
                && !TextUtils.isEmpty(fragment.newsId)
                && fragment.newsId.equals(candidate.getAbsId()))
            return true;

        return false;
    }
}
