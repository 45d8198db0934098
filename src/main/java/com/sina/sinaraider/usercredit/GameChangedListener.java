package com.sina.sinaraider.usercredit;

/** shell (owned by home) */
public interface GameChangedListener {
    void onGameChanged(String gameId, String code, String title);
}
