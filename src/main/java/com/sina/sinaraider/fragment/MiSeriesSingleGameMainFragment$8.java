/*
 * A db4o query predicate that selects stored SingleGameModel records whose gameId equals the
 * gameId of the fragment's currentGame.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.SingleGameModel;

/**
 * 匹配与当前游戏gameId相同的记录
 *
 */
class MiSeriesSingleGameMainFragment$8 extends Predicate<SingleGameModel> {
    private static final long serialVersionUID = 1L;

    /**
     * The owning fragment; its currentGame is read again on every match call.
     */
    final MiSeriesSingleGameMainFragment fragment;

    MiSeriesSingleGameMainFragment$8(MiSeriesSingleGameMainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean match(SingleGameModel singleGame) {
        // currentGame and its gameId must be non-null, because equals is called on them; a stored
        // record with a null gameId never matches.
        return fragment.currentGame.getGameId()
                .equals(singleGame.getGameId());
    }
}
