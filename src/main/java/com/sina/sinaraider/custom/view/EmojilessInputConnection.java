package com.sina.sinaraider.custom.view;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * 输入法提交或组字的文本先去掉 BMP 以外的字符（如 emoji），除非该输入框关闭了过滤。
 */
public class EmojilessInputConnection extends InputConnectionWrapper {

    private final EmojilessEditText target;

    public EmojilessInputConnection(EmojilessEditText target, InputConnection base, boolean mutable) {
        super(base, mutable);
        this.target = target;
    }

    private CharSequence filter(CharSequence text) {
        if (text == null || target.emojiFilterDisabled) {
            return text;
        }
        return text.toString().replaceAll("[^\\u0000-\\uFFFF]", "");
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        return super.commitText(filter(text), newCursorPosition);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        return super.setComposingText(filter(text), newCursorPosition);
    }
}
