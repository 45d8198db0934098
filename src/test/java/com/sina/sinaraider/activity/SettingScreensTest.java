package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sina.sinaraider.R;
import com.sina.sinaraider.utils.GameIdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private static KeyEvent down(int keyCode) {
        return new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
    }

    /** AB1 + AB2: the version shows, the debug dialog stays off, Back closes the page. */
    @Test
    public void aboutShowsTheVersionAndClosesOnBack() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = (TextView) activity.findViewById(R.id.tv_ver);
        assertEquals("当前版本" + GameIdHelper.getVersionName(activity), version.getText().toString());
        assertEquals("关于", ((TextView) activity.findViewById(R.id.title_content)).getText().toString());

        activity.findViewById(R.id.logo).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, down(KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }

    /** TS1: a release snaps to the nearest stop, the preview follows and the choice survives a restart. */
    @Test
    public void textSizeSnapsToAStopAndIsKept() {
        TextSettingActivity activity = Robolectric.buildActivity(TextSettingActivity.class).setup().get();
        SeekBar bar = (SeekBar) activity.findViewById(R.id.seekbar);
        TextView preview = (TextView) activity.findViewById(R.id.tv_desc);
        assertEquals(25, bar.getProgress());

        bar.setProgress(40);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(50, bar.getProgress());
        assertEquals(sp(activity, 20), preview.getTextSize(), 0.01f);

        TextSettingActivity again = Robolectric.buildActivity(TextSettingActivity.class).setup().get();
        assertEquals(50, ((SeekBar) again.findViewById(R.id.seekbar)).getProgress());
        assertEquals(sp(again, 20), ((TextView) again.findViewById(R.id.tv_desc)).getTextSize(), 0.01f);

        assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, down(KeyEvent.KEYCODE_BACK)));
        assertTrue(again.isFinishing());
        assertFalse(activity.isFinishing());
    }

    private static float sp(android.content.Context context, int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }
}
