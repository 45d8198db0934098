package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QAModel;

/**
 * Selects the stored model whose absId is exactly val$id. Case matters here, and an empty absId
 * never matches.
 */
class QaHomeTabItemFragment$8 extends Predicate<QAModel> {
    final QaHomeTabItemFragment this$0;
    final String val$id;

    QaHomeTabItemFragment$8(QaHomeTabItemFragment p_this, String str) {
        this.this$0 = p_this;
        this.val$id = str;
    }

    @Override
    public boolean match(QAModel model) {
        return model != null && !TextUtils.isEmpty(model.getAbsId()) && model.getAbsId().equals(this.val$id);
    }
}
