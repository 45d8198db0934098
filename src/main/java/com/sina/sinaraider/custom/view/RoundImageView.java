/*
 * Clips the image's drawing to a rounded rectangle with a 6 dp corner radius. updateShape rebuilds
 * the clip path on every size change or when called directly, and onDraw draws unclipped while the
 * path is empty.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.sinaraider.util.DensityUtils;

/**
 * 圆角图片
 */
public class RoundImageView extends ImageView {

    private final Path clipPath = new Path();

    private final float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DensityUtils.dip2px(context, 6);
    }

    /**
     * 按当前大小(未布局时按布局参数)重新计算圆角形状
     */
    public void updateShape() {
        int width = getWidth();
        int height = getHeight();
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the first layout the width is 0, so layout params are used; WRAP_CONTENT and
        // MATCH_PARENT there are negative and leave the path empty.
        if (width == 0 && params != null) {
            width = params.width;
            height = params.height;
        }
        clipPath.reset();
        if (width > 0 && height > 0) {
            clipPath.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShape();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty path means no usable size yet, and clipping to it would draw nothing.
        if (clipPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        // save and restore confine the clip to this draw pass.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
