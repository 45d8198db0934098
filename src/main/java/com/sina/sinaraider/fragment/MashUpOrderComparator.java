/*
 * Reports every pair of mash-up models as equal, so a stable sort using it leaves them in the
 * order they were stored.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinaraider.returnmodel.RaiderMashUpModel;

import java.util.Comparator;

/**
 * 缓存的专区数据保持保存的先后顺序，最后一份是最近保存的
 */
class MashUpOrderComparator implements Comparator<RaiderMashUpModel> {
    final GameMainPageFragment owner;

    MashUpOrderComparator(GameMainPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(RaiderMashUpModel lhs, RaiderMashUpModel rhs) {
        return 0;
    }
}
