/*
 * Comparator over QuestionModel, holding a QuestionDetailFragment. compareQuestion returns 0 for
 * every pair, so a sort that uses it ranks all questions as equal.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.returnmodel.QuestionModel;

import java.util.Comparator;

class QuestionModelComparator implements
            Comparator<QuestionModel> {
    final QuestionDetailFragment fragment;
        @Override
        public int compare(QuestionModel lhs,
                QuestionModel rhs) {
            return compareQuestion(lhs, rhs);
        }

    QuestionModelComparator(QuestionDetailFragment qdf) {
        fragment = qdf;
    }

    public int compareQuestion(QuestionModel lhs,
                               QuestionModel rhs) {
            return 0;
        }
    }
