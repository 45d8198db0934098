/*
 * Cache hooks for QuestionDetailFragment's answer-detail request. saveCache stores a non-null
 * answer model through the fragment, and loadCache places the stored model into the task.
 */
package com.sina.sinaraider.fragment;

import com.sina.engine.base.request.callback.CacheCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.returnmodel.AnswerDetailModel;

class AnswerDetailTaskCallback extends CacheCallback {
    final QuestionDetailFragment fragment;

    AnswerDetailTaskCallback(QuestionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void saveCache(TaskModel taskModel) {
        AnswerDetailModel answerModel = (AnswerDetailModel) taskModel.getReturnModel();
        if (answerModel != null) {
            fragment.saveAnswerDetail(answerModel);
        }
    }

    @Override
    public void loadCache(TaskModel taskModel) {
        AnswerDetailModel answerModel = fragment.loadAnswerDetail();
        // With nothing stored, the task's return model is left as it was.
        if (answerModel != null) {
            taskModel.setReturnModel(answerModel);
        }
    }
}
