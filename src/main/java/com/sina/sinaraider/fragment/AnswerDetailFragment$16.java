package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.AnswerDetailModel;

/**
 * db4o query predicate that selects the stored answer whose absId equals the fragment's answerId.
 */
class AnswerDetailFragment$16 extends Predicate<AnswerDetailModel> {
    final AnswerDetailFragment this$0;

    AnswerDetailFragment$16(AnswerDetailFragment p_this) {
        this.this$0 = p_this;
    }

    @Override
    public boolean match(AnswerDetailModel model) {
        // Case is ignored. A null answerId matches nothing, since equalsIgnoreCase(null) returns
        // false.
        return model != null && model.getAbsId() != null && model.getAbsId().equalsIgnoreCase(this.this$0.answerId);
    }
}
