/*
 * A db4o native-query filter that picks the stored followed questions whose absId matches the
 * given item's absId, with case ignored.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.MyAttenQuestionsModel;

class MyAttentionQuestionsFragment$5 extends Predicate<MyAttenQuestionsModel> {
    final MyAttentionQuestionsFragment fragment;
    final MyAttenQuestionsModel item;

    MyAttentionQuestionsFragment$5(MyAttentionQuestionsFragment fragment, MyAttenQuestionsModel item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public boolean match(MyAttenQuestionsModel model) {
        // Short-circuit order guards against null models and absIds. If item's absId is null,
        // equalsIgnoreCase returns false, so nothing matches.
        return model != null && model.getAbsId() != null && model.getAbsId().equalsIgnoreCase(this.item.getAbsId());
    }
}
