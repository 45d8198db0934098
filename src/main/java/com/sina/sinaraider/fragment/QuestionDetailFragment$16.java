package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.QuestionModel;

/**
 * Selects the question whose absId equals val$absId, ignoring case. val$absId must not be null; a
 * null model absId simply fails.
 */
class QuestionDetailFragment$16 extends Predicate<QuestionModel> {
    final QuestionDetailFragment this$0;
    final String val$absId;

    QuestionDetailFragment$16(QuestionDetailFragment p_this, String str) {
        this.this$0 = p_this;
        this.val$absId = str;
    }

    @Override
    public boolean match(QuestionModel amodel) {
        return amodel != null && this.val$absId.equalsIgnoreCase(amodel.getAbsId());
    }
}
