package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.AnswerDetailModel;

/**
 * Selects the stored answer whose absId equals the fragment's questionId, ignoring case.
 * questionId is read at match time.
 */
class QuestionDetailFragment$14 extends Predicate<AnswerDetailModel> {
    final QuestionDetailFragment this$0;

    QuestionDetailFragment$14(QuestionDetailFragment p_this) {
        this.this$0 = p_this;
    }

    @Override
    public boolean match(AnswerDetailModel model) {
        return model != null && model.getAbsId() != null && model.getAbsId().equalsIgnoreCase(this.this$0.questionId);
    }
}
