package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QAModel;

/**
 * Selects the model whose absId and title match val$id and val$title exactly, with case mattering.
 * A null or empty absId is rejected before the title is read.
 */
class QaListForGameFragment$6 extends Predicate<QAModel> {
    private static final long serialVersionUID = 1;
    final QaListFragment this$0;
    final String val$id;
    final String val$title;

    QaListForGameFragment$6(QaListFragment p_this, String str, String str2) {
        this.this$0 = p_this;
        this.val$id = str;
        this.val$title = str2;
    }

    @Override
    public boolean match(QAModel model) {
        return (model == null || TextUtils.isEmpty(model.getAbsId()) || !model.getAbsId().equals(this.val$id) || !model.getAbstitle().equals(this.val$title)) ? false : true;
    }
}
