/*
 * Checks two custom views on the bare application context with no activity: EmojilessEditText's
 * emoji filtering and PageStatusView's retry callback.
 */
package com.sina.sinaraider.custom.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.sina.sinaraider.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonViewsTest {

    /** L-C1: typed or set text loses emoji; with the filter off it keeps them. */
    @Test
    public void emojilessEditTextDropsEmojiUnlessFilterOff() {
        EmojilessEditText edit = new EmojilessEditText(RuntimeEnvironment.getApplication());
        // The surrogate pair between a and b is one emoji, and setText removes it.
        edit.setText("a\uD83D\uDE00b");
        assertEquals("ab", edit.getText().toString());
        edit.setSelection(edit.length());
        // Text committed through the input connection is filtered the same way. The cursor is
        // moved to the end first so that c lands after b.
        edit.onCreateInputConnection(new EditorInfo()).commitText("c\uD83D\uDE03", 1);
        assertEquals("abc", edit.getText().toString());

        // The package-visible flag is set directly, and from then on emoji pass through.
        edit.emojiFilterDisabled = true;
        edit.setText("d\uD83D\uDE00");
        assertEquals("d\uD83D\uDE00", edit.getText().toString());
    }

    /** The retry button of the fail state calls back the listener given to attach. */
    @Test
    public void pageStatusRetryCallsBack() {
        FrameLayout content = new FrameLayout(RuntimeEnvironment.getApplication());
        PageStatusView status = new PageStatusView(RuntimeEnvironment.getApplication());
        // An array, so the anonymous listener can count its clicks.
        final int[] clicked = { 0 };
        status.attach(content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.custom_load_fail_button) {
                    clicked[0]++;
                }
            }
        });
        // Status 1 shows the view with its retry button, and status 2 hides it again.
        status.setStatus(1);
        assertEquals(View.VISIBLE, status.getVisibility());
        status.findViewById(R.id.custom_load_fail_button).performClick();
        assertEquals(1, clicked[0]);
        status.setStatus(2);
        assertEquals(View.GONE, status.getVisibility());
    }
}
