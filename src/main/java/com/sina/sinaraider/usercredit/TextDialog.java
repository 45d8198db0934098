/*
 * Dialog without a title that shows a single text view padded by 16 dp on every side.
 */
package com.sina.sinaraider.usercredit;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.sina.sinaraider.util.DensityUtils;

/**
 * 显示一段文字的对话框
 */
public class TextDialog extends Dialog {
    private final TextView textView;

    public TextDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        textView = new TextView(context);
        // For example, 16 dp becomes 32 px at density 2.
        int padding = DensityUtils.dip2px(context, 16);
        textView.setPadding(padding, padding, padding, padding);
        setContentView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
