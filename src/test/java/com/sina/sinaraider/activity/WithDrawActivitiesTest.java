/*
 * Checks that the withdrawal screens host their fragment in content_frame and hand keys, results
 * and new intents to the fragment held in their private contentFragment field. setContent swaps
 * that field by reflection for a recording subclass that is never added to the fragment manager,
 * so whatever it records came through the activity's forwarding. Two tests add a fragment under
 * KeyEventFragment's tag: a KeyEventFragment there takes Back ahead of the content fragment, and
 * any other fragment is ignored.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sina.sinaraider.R;
import com.sina.sinaraider.custom.view.KeyEventFragment;
import com.sina.sinaraider.fragment.WithDrawFragment;
import com.sina.sinaraider.fragment.WithDrawRecordListFragment;
import com.sina.sinaraider.fragment.WithDrawResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WithDrawActivitiesTest {

    /** Records the keys, results and intents the activity hands on. */
    public static class RecordingFragment extends KeyEventFragment {
        /**
         * -1 means no key has arrived yet.
         */
        int lastKey = -1;

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            lastKey = keyCode;
            return true;
        }
    }

    public static class RecordingWithDrawFragment extends WithDrawFragment {
        int lastKey = -1;
        int lastRequest = -1;

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            lastKey = keyCode;
            // Returns false, so the activity decides the result after forwarding.
            return false;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only the request code is kept, and the test passes 7 to tell it apart from the
            // initial -1.
            lastRequest = requestCode;
        }
    }

    public static class RecordingRecordListFragment extends WithDrawRecordListFragment {
        int lastKey = -1;
        Intent lastIntent;

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            lastKey = keyCode;
            return false;
        }

        @Override
        public void onNewIntent(Intent intent) {
            lastIntent = intent;
        }
    }

    /**
     * Looks the field up on the runtime class, so it works for each activity here as long as that
     * class declares contentFragment itself.
     */
    private static void setContent(Object activity, Object fragment) throws Exception {
        Field field = activity.getClass().getDeclaredField("contentFragment");
        field.setAccessible(true);
        field.set(activity, fragment);
    }

    private static String title(Fragment fragment) {
        return ((TextView) fragment.getView().findViewById(R.id.title_content)).getText().toString();
    }

    @Test
    public void withDrawShowsItsFragmentAndRoutesKeysToTheKeyEventFragmentWhenAttached() throws Exception {
        WithDrawActivity activity = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof WithDrawFragment);
        assertTrue(shown.isVisible());
        assertEquals("提现", title(shown));

        RecordingWithDrawFragment content = new RecordingWithDrawFragment();
        setContent(activity, content);
        KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
        // Both a MENU key and an activity result reach the swapped-in content fragment.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
        assertEquals(KeyEvent.KEYCODE_MENU, content.lastKey);
        activity.onActivityResult(7, 0, null);
        assertEquals(7, content.lastRequest);

        RecordingFragment keyFragment = new RecordingFragment();
        // commitNow makes the fragment findable by its tag before the next key arrives.
        activity.getSupportFragmentManager().beginTransaction()
                .add(keyFragment, KeyEventFragment.Tags.FRAGMENT_TAG).commitNow();
        // Reset so that a forward to the content fragment would show.
        content.lastKey = -1;
        // With a KeyEventFragment under the tag, Back goes to it alone, the content fragment is
        // not asked and onKeyDown returns false.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(KeyEvent.KEYCODE_BACK, keyFragment.lastKey);
        assertEquals(-1, content.lastKey);
    }

    @Test
    public void withDrawIgnoresAnotherFragmentUnderTheKeyEventTag() throws Exception {
        WithDrawActivity activity = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        RecordingWithDrawFragment content = new RecordingWithDrawFragment();
        setContent(activity, content);
        activity.getSupportFragmentManager().beginTransaction()
                .add(new WithDrawResultFragment(), KeyEventFragment.Tags.FRAGMENT_TAG).commitNow();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(KeyEvent.KEYCODE_BACK, content.lastKey);
    }

    @Test
    public void recordListShowsItsFragmentAndHandsOnIntentsAndKeys() throws Exception {
        ActivityController<WithDrawRecordListActivity> controller =
                Robolectric.buildActivity(WithDrawRecordListActivity.class).setup();
        WithDrawRecordListActivity activity = controller.get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof WithDrawRecordListFragment);
        assertEquals("提现记录", title(shown));

        RecordingRecordListFragment content = new RecordingRecordListFragment();
        setContent(activity, content);
        Intent intent = new Intent("refresh");
        // The same intent object reaches the fragment. The activity's own intent is not replaced,
        // so its action stays null.
        controller.newIntent(intent);
        assertSame(intent, content.lastIntent);
        assertNull(activity.getIntent().getAction());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(KeyEvent.KEYCODE_BACK, content.lastKey);
    }

    @Test
    public void resultShowsItsFragment() {
        WithDrawResultActivity activity = Robolectric.buildActivity(WithDrawResultActivity.class).setup().get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof WithDrawResultFragment);
        assertEquals("提现结果", title(shown));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    /** recreated (e.g. rotated), the screen keeps the one restored fragment and hands results to it */
    @Test
    public void withDrawKeepsItsRestoredFragmentWhenRecreated() throws Exception {
        // After recreate, the activity must reuse the restored fragment instead of adding a second
        // one. Its field must point at the fragment actually shown, so results go there.
        WithDrawActivity activity = Robolectric.buildActivity(WithDrawActivity.class).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        Field field = WithDrawActivity.class.getDeclaredField("contentFragment");
        field.setAccessible(true);
        assertSame(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame), field.get(activity));
    }
}
