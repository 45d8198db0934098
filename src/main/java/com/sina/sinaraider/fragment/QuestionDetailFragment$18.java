package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QuestionModel;
import com.sina.sinaraider.usercredit.QuestionType;

/**
 * Selects the stored hot questions that have an absId. The type is compared with ==, so getmType
 * must return the HOT instance itself.
 */
class QuestionDetailFragment$18 extends Predicate<QuestionModel> {
    final QuestionDetailFragment this$0;

    QuestionDetailFragment$18(QuestionDetailFragment p_this) {
        this.this$0 = p_this;
    }

    @Override
    public boolean match(QuestionModel model) {
        return model != null && model.getAbsId() != null && QuestionType.HOT == model.getmType();
    }
}
