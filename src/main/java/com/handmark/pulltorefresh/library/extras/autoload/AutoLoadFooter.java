/*
 * Concrete footer that inflates a progress bar and a text label, then either hides itself or shows
 * one of three prompts as the inherited setStatus calls its hooks. Clicks on the label go to
 * whatever listener was last given to setOnClickListener.
 */
package com.handmark.pulltorefresh.library.extras.autoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.R;

public class AutoLoadFooter extends AbstractAutoLoadFooter {

    private TextView textView;
    private ProgressBar progressBar;
    private boolean requestingData;
    private int curStatus;

    public AutoLoadFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoadFooter(Context context) {
        super(context);
    }

    public AutoLoadFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // Attaches the inflated layout to this view, so the two lookups below find the progress
        // bar and label inside it.
        LayoutInflater.from(mContext).inflate(R.layout.auto_load_footer, this, true);
        progressBar = (ProgressBar) findViewById(R.id.footer_loading);
        textView = (TextView) findViewById(R.id.footview_text);

        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction still receives
                // label clicks; with none set, the click is ignored.
                if (ml != null) {
                    ml.onClick(v);
                }
            }
        });
        // Starts hidden; setStatus already removes the padding, and the repeated call gives the
        // same result.
        setStatus(HIDE);
        removePadding();
    }

    @Override
    public void setHide() {
        setVisibility(View.GONE);
    }

    @Override
    public void setMore() {
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        textView.setText("点击加载更多");
        setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoading() {
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText("正在努力加载");
        setVisibility(View.VISIBLE);
        restorePadding();
    }

    @Override
    public void setError() {
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        textView.setText("网络连接有问题");
        setVisibility(View.VISIBLE);
    }

}
