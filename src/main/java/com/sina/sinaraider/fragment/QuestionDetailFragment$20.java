package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QuestionModel;
import com.sina.sinaraider.usercredit.QuestionType;

/**
 * Selects new-type questions bound to the fragment's questionId, ignoring case. A null absId or a
 * null bindId excludes the model.
 */
class QuestionDetailFragment$20 extends Predicate<QuestionModel> {
    final QuestionDetailFragment this$0;

    QuestionDetailFragment$20(QuestionDetailFragment p_this) {
        this.this$0 = p_this;
    }

    @Override
    public boolean match(QuestionModel model) {
        return model != null && model.getAbsId() != null && model.getBindId() != null && model.getBindId().equalsIgnoreCase(this.this$0.questionId) && QuestionType.NEW == model.getmType();
    }
}
