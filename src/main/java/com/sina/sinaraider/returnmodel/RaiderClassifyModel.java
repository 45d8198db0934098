/*
 * One guide category with its image and sub-categories. The sub-category list, named item, has no
 * default, so it is null rather than empty until filled.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 攻略分类，含子分类
 */
public class RaiderClassifyModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String absId;
    private String abstitle;
    private String absImage;
    private List<RaiderSubClassifyModel> item;

    public String getAbsId() {
        return absId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public String getAbsImage() {
        return absImage;
    }

    public List<RaiderSubClassifyModel> getItem() {
        return item;
    }
}
