/*
 * Cache hooks for the question-detail list request, working through QuestionDetailFragment's save
 * and load methods. On page 1 they save the question and the hot list and load the hot list back.
 * On every page they save and load the new list.
 */
package com.sina.sinaraider.fragment;

import com.sina.engine.base.request.callback.CacheCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.returnmodel.QuestionListModel;
import com.sina.sinaraider.returnmodel.QuestionModel;

import java.util.ArrayList;
import java.util.List;

class QuestionListTaskCallback
        extends CacheCallback {
    final QuestionDetailFragment fragment;

    QuestionListTaskCallback(QuestionDetailFragment qdf) {
        fragment = qdf;
    }

    @Override
    public void saveCache(TaskModel taskModel) {
        QuestionListModel questionListModelList = (QuestionListModel) taskModel.getReturnModel();

        if (null != questionListModelList) {
            if (taskModel.getPage() == 1) {
                // The question saved is the fragment's current question field, not part of the
                // task's result.
                fragment.saveQuestion(fragment.question);
                if (questionListModelList.getHotList() != null) {
                    fragment.saveHotList(questionListModelList.getHotList());
                }
            }

            if (null != questionListModelList.getNewList()) {
                fragment.saveNewList(questionListModelList.getNewList());
            }
        }
    }

    @Override
    public void loadCache(TaskModel taskModel) {
        List<QuestionModel> newQuestionModel = new ArrayList<QuestionModel>();
        // Pages after page 1 get an empty hot list, because newQuestionModel keeps its empty
        // starting value.
        if (taskModel.getPage() == 1) {
            newQuestionModel = fragment.loadHotList();
        }
        List<QuestionModel> cacheList = fragment.loadNewList();
        QuestionListModel questionListModelDb = new QuestionListModel();
        if (newQuestionModel != null)
            questionListModelDb.setHotList(newQuestionModel);
        if (cacheList != null)
            questionListModelDb.setNewList(cacheList);
        // A return model is set even when both lists come back empty or null, so a cache load
        // never leaves the task without one.
        taskModel.setReturnModel(questionListModelDb);
    }

}
