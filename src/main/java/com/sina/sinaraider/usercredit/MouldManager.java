/*
 * Singleton that supplies a default image URI built from a drawable resource id. It is filled when
 * loading runs, or on first request if loading has not run yet.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.OnLoadListener;
import com.sina.sinaraider.R;

/**
 * 模板资源管理：启动时准备默认图片地址(提问内容中无法显示的图片用它代替)
 */
public class MouldManager implements OnLoadListener {

    private static final MouldManager instance = new MouldManager();

    private String defaultImageUri;

    public static MouldManager getInstance() {
        return instance;
    }

    @Override
    public void onLoad() {
        defaultImageUri = "drawable://" + R.drawable.default_170_170;
    }

    public String getDefaultImageUri() {
        // The lazy fill covers callers that ask before onLoad has run.
        if (defaultImageUri == null) {
            onLoad();
        }
        return defaultImageUri;
    }
}
