package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QuestionModel;

/**
 * Selects by bindId equal to val$id, ignoring case. val$id must not be null, and a model that has
 * an absId but a null bindId does not match.
 */
class QuestionDetailFragment$15 extends Predicate<QuestionModel> {
    final QuestionDetailFragment this$0;
    final String val$id;

    QuestionDetailFragment$15(QuestionDetailFragment p_this, String str) {
        this.this$0 = p_this;
        this.val$id = str;
    }

    @Override
    public boolean match(QuestionModel model) {
        return model != null && model.getAbsId() != null && this.val$id.equalsIgnoreCase(model.getBindId());
    }
}
