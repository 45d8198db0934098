/*
 * Holds a saved question draft: its id, the HTML body and the chosen game.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;

/**
 * 问题草稿：只有一个固定id的草稿位
 */
public class QADraftModel implements Serializable {
    /**
     * Every field starts null. Each setter stores its value as given, with no check on the HTML or
     * the ids.
     */
    private String absId;
    private String htmlText;
    private String gameId;
    private String gameTitle;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public void setHtmlText(String htmlText) {
        this.htmlText = htmlText;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }
}
