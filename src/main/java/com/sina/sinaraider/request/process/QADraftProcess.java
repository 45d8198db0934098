/*
 * Stores one question draft in a local db4o file: saving, loading and deleting each open the
 * database, act only on records whose absId equals DRAFT_ID, and close it in a finally block. The
 * static methods are synchronized on the class, so these methods never have the file open
 * concurrently.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oHelper;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.QADraftModel;

import java.util.List;

/**
 * 问答草稿：存在本地数据库中，重启后仍在；按absId只保留一份
 */
public class QADraftProcess {
    /**
     * A draft saved with any other absId is written but never matched, so it cannot be loaded,
     * replaced or deleted through this class.
     */
    static final String DRAFT_ID = "question_draft_id";

    public static synchronized void saveDraft(QADraftModel draft) {
        Db4oHelper db = new Db4oHelper(DBConstant.QA_DRAFT_DB_NAME.getPath()).open();
        try {
            db.saveOrUpdate(draft, new DraftPredicate(), QADraftModel.class.getName());
        } finally {
            db.close();
        }
    }

    /** 保存的问题草稿，没有时为null */
    public static synchronized QADraftModel loadDraft() {
        Db4oHelper db = new Db4oHelper(DBConstant.QA_DRAFT_DB_NAME.getPath()).open();
        try {
            List<QADraftModel> drafts = db.query(new DraftPredicate());
            // If several matching records exist, the first one the query returns is used.
            return drafts.isEmpty() ? null : drafts.get(0);
        } finally {
            db.close();
        }
    }

    /** 问题提交后清掉草稿 */
    public static synchronized void deleteDraft() {
        Db4oHelper db = new Db4oHelper(DBConstant.QA_DRAFT_DB_NAME.getPath()).open();
        try {
            db.delete(new DraftPredicate(), QADraftModel.class.getName());
        } finally {
            db.close();
        }
    }

    static class DraftPredicate extends Predicate<QADraftModel> {
        @Override
        public boolean match(QADraftModel draft) {
            return DRAFT_ID.equals(draft.getAbsId());
        }
    }
}
