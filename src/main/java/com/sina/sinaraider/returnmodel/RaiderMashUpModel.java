/*
 * Holds the whole game-zone home page in one object. objectUpdate copies another instance's values
 * into this one, so anyone holding this object sees the new data without swapping the reference.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏专区首页聚合数据：游戏信息、焦点图、推荐、快捷入口、攻略分类
 */
public class RaiderMashUpModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String gameId;
    private String abstitle;
    private String absImage;
    private int attentionCount;
    private List<RaiderFocusItemModel> focusList;
    private List<RaiderRecommendItemModel> recommendList;
    private List<RaiderShortcutItemModel> shortcutList;
    private List<RaiderClassifyModel> raidersClassList;

    /**
     * 用另一份数据更新本对象
     */
    public void objectUpdate(RaiderMashUpModel other) {
        // Copies references, not contents: after the call both objects share the same four lists,
        // so a change made through one shows in the other. A null other throws
        // NullPointerException. A null list in other replaces this object's list with null.
        gameId = other.gameId;
        abstitle = other.abstitle;
        absImage = other.absImage;
        attentionCount = other.attentionCount;
        focusList = other.focusList;
        recommendList = other.recommendList;
        shortcutList = other.shortcutList;
        raidersClassList = other.raidersClassList;
    }

    public String getGameId() {
        return gameId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public String getAbsImage() {
        return absImage;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public List<RaiderFocusItemModel> getFocusList() {
        return focusList;
    }

    public List<RaiderRecommendItemModel> getRecommendList() {
        return recommendList;
    }

    public List<RaiderShortcutItemModel> getShortcutList() {
        return shortcutList;
    }

    public List<RaiderClassifyModel> getRaidersClassList() {
        return raidersClassList;
    }
}
