/*
 * Collects title, version, message and up to two button texts with listeners, then create inflates
 * custom_dialog into a title-less CustomDialog and binds them. Each text view is hidden when its
 * text is null or empty, so an unset button does not appear. A button click goes to its listener
 * with BUTTON_POSITIVE or BUTTON_NEGATIVE, or only dismisses the dialog when no listener was set.
 * create returns the dialog without showing it.
 */
package com.sina.sinaraider.custom.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sina.sinaraider.R;
import com.sina.sinaraider.custom.view.CustomDialog;

/**
 * 对话框构建器：标题、版本、内容与两个按钮（CustomDialog.Builder 的调用处改用本类）
 */
public class CustomDialogBuilder {
    private final Context context;
    private String title;
    private String version;
    private String message;
    private String positiveText;
    private String negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public CustomDialogBuilder(Context context) {
        this.context = context;
    }

    public CustomDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialogBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public CustomDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public CustomDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public CustomDialog create() {
        final CustomDialog dialog = new CustomDialog(context);
        // requestWindowFeature must come before setContentView or it throws; without it the
        // window's default title bar shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root's layout_width and layout_height are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
        bindText(view, R.id.custom_dialog_title, title);
        bindText(view, R.id.custom_dialog_version, version);
        bindText(view, R.id.custom_dialog_message, message);
        bindButton(dialog, view, R.id.custom_dialog_positive, positiveText, positiveListener,
                DialogInterface.BUTTON_POSITIVE);
        bindButton(dialog, view, R.id.custom_dialog_negative, negativeText, negativeListener,
                DialogInterface.BUTTON_NEGATIVE);
        dialog.setContentView(view);
        return dialog;
    }

    private static void bindText(View root, int id, String text) {
        TextView view = (TextView) root.findViewById(id);
        view.setText(text);
        // TextUtils.isEmpty treats null and "" alike, e.g. a builder with no setVersion call shows
        // no version line.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private static void bindButton(final CustomDialog dialog, View root, int id, String text,
            final DialogInterface.OnClickListener listener, final int which) {
        bindText(root, id, text);
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The dialog stays open here unless the listener dismisses it itself.
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }
}
