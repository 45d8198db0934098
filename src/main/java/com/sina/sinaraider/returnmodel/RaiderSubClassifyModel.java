/*
 * A sub-category with only an id and a title, held in the item list of RaiderClassifyModel.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;

/**
 * 攻略子分类
 */
public class RaiderSubClassifyModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String absId;
    private String abstitle;

    public String getAbsId() {
        return absId;
    }

    public String getAbstitle() {
        return abstitle;
    }
}
