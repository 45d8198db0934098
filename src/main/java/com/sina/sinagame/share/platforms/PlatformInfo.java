/*
 * Holds one share platform's configuration as its PlatformType plus an ordered list of strings,
 * where fixed positions give the name (0), app key (1), secret (2), redirect URL (3) and scope
 * (4). getAppId returns the same value as getAppKey.
 */
package com.sina.sinagame.share.platforms;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlatformInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Created by the first addSegment; until then it is null, and getSegment treats that as an
     * empty list.
     */
    private List<String> segments;
    private PlatformType type;

    public PlatformInfo() {
        super();
    }

    public PlatformInfo(PlatformType type) {
        super();
        this.type = type;
    }

    public PlatformType getType() {
        return type;
    }

    public void addSegment(String segment) {
        if (segments == null) {
            segments = new ArrayList<String>();
        }
        segments.add(segment);
    }

    /**
     * Returns null when there are no segments or the position is past the end. For example, scope
     * (4) on an info with four segments gives null. A negative position is not checked and reaches
     * List.get.
     */
    public String getSegment(int position) {
        return segments != null && segments.size() > position ? segments.get(position) : null;
    }

    public String getName() {
        return getSegment(0);
    }

    public String getAppKey() {
        return getSegment(1);
    }

    public String getAppSecret() {
        return getSegment(2);
    }

    public String getRedirectUrl() {
        return getSegment(3);
    }

    public String getScope() {
        return getSegment(4);
    }

    public String getAppId() {
        return getAppKey();
    }
}
