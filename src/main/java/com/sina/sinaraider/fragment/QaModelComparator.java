/*
 * Orders cached QA items for loadCachedList. compareQa returns 0 for every pair, so all items rank
 * as equal.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.returnmodel.QAModel;

import java.util.Comparator;

class QaModelComparator implements
        Comparator<QAModel> {
    final QaListFragment fragment;

    @Override
    public int compare(QAModel left, QAModel right) {
        return compareQa(left, right);
    }

    QaModelComparator(QaListFragment fragment) {
        this.fragment = fragment;
    }

    public int compareQa(QAModel left, QAModel right) {
        return 0;
    }
}
