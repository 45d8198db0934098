package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class EmojilessEditText extends EditText {
    protected boolean emojiFilterDisabled = false;

    public EmojilessEditText(Context context) {
        super(context);
    }
    
    public EmojilessEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public EmojilessEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection ic = super.onCreateInputConnection(editorInfo);
        return (ic == null) ? null : new EmojilessInputConnection(this, ic, true);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if(!this.emojiFilterDisabled) {
            if(lengthBefore != lengthAfter && text != null && text.toString() != null) {
                //Filter out characters outside the Basic Multilingual Plane (such as emoji)
                String content = text.toString();
                int oldLength = content.length();
                content = content.replaceAll("[^\\u0000-\\uFFFF]", "");
                if(content.length() != oldLength) {
                  //If the old and new lengths for the string without emoji are different, then some were removed, so update the text
                  setText(content);
                }
            }
        }
    }
}
