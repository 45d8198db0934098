/*
 * Plain Dialog subclass with only the context constructor; CustomDialogBuilder creates and fills
 * it.
 */
package com.sina.sinaraider.custom.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 应用风格的对话框，由 custom.view.dialog.CustomDialogBuilder 创建
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }
}
