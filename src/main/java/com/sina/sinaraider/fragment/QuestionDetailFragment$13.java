package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.AnswerDetailModel;

/**
 * Selects the stored answer whose absId equals val$model's absId, ignoring case. val$model must
 * not be null when a candidate has an absId.
 */
class QuestionDetailFragment$13 extends Predicate<AnswerDetailModel> {
    final QuestionDetailFragment this$0;
    final AnswerDetailModel val$model;

    QuestionDetailFragment$13(QuestionDetailFragment p_this, AnswerDetailModel answerDetailModel) {
        this.this$0 = p_this;
        this.val$model = answerDetailModel;
    }

    @Override
    public boolean match(AnswerDetailModel amodel) {
        return amodel != null && amodel.getAbsId() != null && amodel.getAbsId().equalsIgnoreCase(this.val$model.getAbsId());
    }
}
