package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QAModel;

/**
 * Selects the stored model whose absId is exactly id. Case matters here, and an empty absId
 * never matches.
 */
class QaHomeTabItemFragment$8 extends Predicate<QAModel> {
    final QaHomeTabItemFragment fragment;
    final String id;

    QaHomeTabItemFragment$8(QaHomeTabItemFragment fragment, String id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public boolean match(QAModel model) {
        return model != null && !TextUtils.isEmpty(model.getAbsId()) && model.getAbsId().equals(this.id);
    }
}
