/*
 * A Fresco SimpleDraweeView that adds no behaviour; both constructors take an AttributeSet and
 * pass straight to the parent.
 */
package com.sina.sinaraider.custom.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class FitSizeSimpleDraweeView extends SimpleDraweeView {

    public FitSizeSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSizeSimpleDraweeView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
}
