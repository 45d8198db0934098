/*
 * Callback for a change to a followed game, receiving its id, code and title.
 */
package com.sina.sinaraider.usercredit;

/**
 * 关注的游戏发生变化(code为"1"表示关注，"0"表示取消关注)
 */
public interface GameChangedListener {
    void onGameChanged(String gameId, String code, String title);
}
