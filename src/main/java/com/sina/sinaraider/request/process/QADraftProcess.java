package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oHelper;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.QADraftModel;

/**
 * 问答草稿：按 absId 保存在对象库中，重启后仍在
 */
public class QADraftProcess {

    public static void saveDraft(final QADraftModel draft) {
        Db4oHelper db = new Db4oHelper(DBConstant.QA_DRAFT_DB_NAME.getPath()).open();
        try {
            db.saveOrUpdate(draft, new Predicate<QADraftModel>() {
                @Override
                public boolean match(QADraftModel model) {
                    return model != null && draft.getAbsId() != null && draft.getAbsId().equals(model.getAbsId());
                }
            }, QADraftModel.class.getName());
        } finally {
            db.close();
        }
    }
}
