/*
 * Thin builder around Toast: stores a context and a message, then show makes and displays a short
 * Toast.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示条：new CustomToast(context).setMessage(msg).show()。
 */
public class CustomToast {

    private final Context context;
    private String message;

    public CustomToast(Context context) {
        this.context = context;
    }

    public CustomToast setMessage(String message) {
        this.message = message;
        return this;
    }

    public void show() {
        // Each call builds a separate Toast, so calling show twice gives two toasts.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
