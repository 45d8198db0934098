package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QAModel;

/**
 * Selects the models whose game info absId equals the enclosing QaListFragment's gameId. A null or
 * empty gameId matches nothing.
 */
class QaListForGameFragment$4 extends Predicate<QAModel> {
    private static final long serialVersionUID = 1;
    final QaListFragment this$0;

    QaListForGameFragment$4(QaListFragment p_this) {
        this.this$0 = p_this;
    }

    @Override
    public boolean match(QAModel model) {
        return !TextUtils.isEmpty(this.this$0.gameId) && model.getGameInfo() != null && this.this$0.gameId.equals(model.getGameInfo().getAbsId());
    }
}
