package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.RaiderClassifyContentModel;

/**
 * Selects every stored classify content model that has an absId. Null models and models without an
 * id are left out.
 */
class RaiderClassfyListFragment$3 extends Predicate<RaiderClassifyContentModel> {
    final ClassifyItemFragment this$0;

    RaiderClassfyListFragment$3(ClassifyItemFragment p_this) {
        this.this$0 = p_this;
    }

    @Override
    public boolean match(RaiderClassifyContentModel model) {
        return model != null && model.getAbsId() != null;
    }
}
