/*
 * One focus banner of a game zone, read-only after loading. It has the same fields and type codes
 * as the recommend and shortcut items but no shared base class.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;

/**
 * 专区焦点图
 */
public class RaiderFocusItemModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 类型：0活动 1专题 2工具 3问题 4答案 5攻略 */
    private int type;
    private String absId;
    private String abstitle;
    private String absImage;
    private String webUrl;

    public int getType() {
        return type;
    }

    public String getAbsId() {
        return absId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public String getAbsImage() {
        return absImage;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
