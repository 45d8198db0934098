package com.sina.sinaraider.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaiderClassifyContentModel;

/**
 * Selects the model whose absId equals val$id exactly, with case mattering. Null or empty absIds
 * never match, so an empty val$id matches nothing.
 */
class RaiderClassfyListFragment$5 extends Predicate<RaiderClassifyContentModel> {
    final ClassifyItemFragment this$0;
    final String val$id;

    RaiderClassfyListFragment$5(ClassifyItemFragment p_this, String str) {
        this.this$0 = p_this;
        this.val$id = str;
    }

    @Override
    public boolean match(RaiderClassifyContentModel model) {
        return model != null && !TextUtils.isEmpty(model.getAbsId()) && model.getAbsId().equals(this.val$id);
    }
}
