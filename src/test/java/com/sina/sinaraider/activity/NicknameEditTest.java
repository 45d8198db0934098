package com.sina.sinaraider.activity;

import static com.sina.sinaraider.activity.ClassifyScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinaraider.R;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.server.AccountEndpoints;
import com.sina.sinaraider.sharesdk.UserManager;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NicknameEditTest {
    private String guid;
    private NicknameEditActivity activity;
    private EditText input;
    private TextView tip;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        PlatformManager.getInstance().onLoad();
        String openId = "nick-" + System.nanoTime();
        Tencent.setTestIdentity(openId, "token-" + openId, "攻略达人");
        UserManager.getInstance().doLogin(Robolectric.buildActivity(Activity.class).setup().get());
        waitFor(() -> UserManager.getInstance().isLogin());
        guid = UserManager.getInstance().getCurrentGuid();
        activity = Robolectric.buildActivity(NicknameEditActivity.class).setup().get();
        input = (EditText) activity.findViewById(R.id.et_nickname);
        tip = (TextView) activity.findViewById(R.id.tv_tip);
    }

    @After
    public void tearDown() {
        Tencent.setTestIdentity(null, null, null);
    }

    private void submit(String nickname, int tipRes) {
        input.setText(nickname);
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals(activity.getString(tipRes), tip.getText().toString());
    }

    /** NE1, NE2: each bad or unchanged name shows its tip and sends nothing; clearing empties the field. */
    @Test
    public void invalidOrUnchangedNamesShowTheirTip() throws Exception {
        assertEquals("攻略达人", input.getText().toString());
        submit("攻略达人", R.string.userinfo_no_modif);
        submit("abc", R.string.userinfo_length_tip);
        submit("abcdefghijklmnopqrstuvwxy", R.string.userinfo_length_tip);
        submit("ab cd", R.string.userinfo_word_tip);
        assertFalse(activity.findViewById(R.id.tv_submit).isEnabled());
        activity.findViewById(R.id.iv_clear_date).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(activity.getString(R.string.userinfo_empty_tip), tip.getText().toString());
        Thread.sleep(200);
        assertEquals("攻略达人", AccountEndpoints.nickname(guid));
    }

    /** NE1, NE3: a valid new name is saved on the server, the page closes with OK and the session follows. */
    @Test
    public void validNameIsSavedAndShown() throws Exception {
        input.setText("星海_Fan-01");
        assertTrue(activity.findViewById(R.id.tv_submit).isEnabled());
        activity.findViewById(R.id.tv_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("星海_Fan-01", AccountEndpoints.nickname(guid));
        waitFor(() -> "星海_Fan-01".equals(UserManager.getInstance().getCurrentNickName()));
    }
}
