/*
 * Overlay that shows a loading, failure or empty state over a content area, or hides itself to
 * reveal the content. The constructor inflates the layouts once and starts hidden. attach adds the
 * overlay on top of the parent at full size and wires the retry button. After that, setStatus
 * switches states.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.sinaraider.R;

/**
 * 盖在内容区上的页面状态：加载中 / 加载失败（带重试按钮 custom_load_fail_button）/ 无数据 / 隐藏。
 */
public class PageStatusView extends FrameLayout {

    public static final int LOADING = 0;
    public static final int FAIL = 1;
    public static final int SUCCESS = 2;
    public static final int EMPTY = 3;

    private final View loadingLayout;
    private final View failLayout;
    private final ImageView failImage;
    private final View retryButton;
    private final TextView emptyText;

    public PageStatusView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.page_status_view, this, true);
        loadingLayout = findViewById(R.id.page_status_loading);
        failLayout = findViewById(R.id.page_status_fail);
        failImage = (ImageView) findViewById(R.id.page_status_fail_image);
        retryButton = findViewById(R.id.custom_load_fail_button);
        emptyText = (TextView) findViewById(R.id.page_status_empty);
        // 盖住下面的内容，不让点击穿透
        setClickable(true);
        // Starts as SUCCESS, i.e. GONE, so it takes no space until a caller asks for another
        // state.
        setStatus(SUCCESS);
    }

    /** 加到 parent 的最上层并铺满；重试按钮的点击交给 listener。 */
    public void attach(ViewGroup parent, View.OnClickListener listener) {
        // Added last, so it draws above the siblings already in parent; addView throws if this
        // view already has a parent.
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        retryButton.setOnClickListener(listener);
    }

    public void setEmptyText(int resId) {
        emptyText.setText(resId);
    }

    public void setFailImage(int drawableRes) {
        failImage.setImageResource(drawableRes);
    }

    /** 0 加载中，1 失败，2 隐藏（显示内容），3 无数据。 */
    public void setStatus(int status) {
        loadingLayout.setVisibility(status == LOADING ? VISIBLE : GONE);
        failLayout.setVisibility(status == FAIL ? VISIBLE : GONE);
        emptyText.setVisibility(status == EMPTY ? VISIBLE : GONE);
        // Any value other than the four constants hides all three inner layouts but keeps the
        // overlay visible as a blank, clickable cover.
        setVisibility(status == SUCCESS ? GONE : VISIBLE);
        if (status != SUCCESS) {
            // Moves the overlay above siblings added after attach, which would otherwise draw over
            // it.
            bringToFront();
        }
    }
}
