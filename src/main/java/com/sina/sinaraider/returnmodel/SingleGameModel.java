/*
 * A game the user follows: id, title and image, read-only after loading. Unlike the other items,
 * its id field is named gameId rather than absId.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;

/**
 * 一款游戏(用户关注的游戏)
 */
public class SingleGameModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String gameId;
    private String abstitle;
    private String absImage;

    public String getGameId() {
        return gameId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public String getAbsImage() {
        return absImage;
    }
}
