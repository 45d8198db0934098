package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oHelper;
import com.sina.sinaraider.R;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.QADraftModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import jp.wasabeef.richeditor.RichEditor;

@RunWith(RobolectricTestRunner.class)
public class AskActivityTest {
    private ActivityController<AskActivity> controller;
    private AskActivity activity;
    private RichEditor editor;

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** opens AskActivity the way the app does, and lets the editor page load */
    private void open(String gameId, String gameTitle, String questionId) {
        AskActivity.start(RuntimeEnvironment.getApplication(), gameId, gameTitle, questionId, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(AskActivity.class, intent).setup();
        activity = controller.get();
        editor = (RichEditor) activity.findViewById(R.id.editor);
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** what the editor's page reports when its content changes */
    private void type(String html) throws Exception {
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor,
                "re-callback://" + URLEncoder.encode(html, "UTF-8"));
    }

    private void waitFor(Activity activity, String reason) throws Exception {
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(reason, activity.isFinishing());
    }

    private void waitForMatches(boolean shown) throws Exception {
        View frame = activity.findViewById(R.id.match_title_frame);
        for (int i = 0; i < 300 && (frame.getVisibility() == View.VISIBLE) != shown; i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(shown, frame.getVisibility() == View.VISIBLE);
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("sinaraider.api.base") + path).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void opensWithTheEditorFocusedAndNoGameNameForAGame() {
        open("1", "王者荣耀", null);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertEquals(View.GONE, activity.findViewById(R.id.game_title_bar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_hint).getVisibility());
    }

    @Test
    public void aShortQuestionListsMatchesAndALongOneHidesThem() throws Exception {
        open("101", "星海远征", null);
        type("星海");
        waitForMatches(true);
        ListView list = (ListView) activity.findViewById(R.id.match_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_hint).getVisibility());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RaiderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1001", opened.getStringExtra("news_detail_newsid"));

        type("大家好，我想问一下星海远征新手开荒攻略里说的主线前三章要打多久呢");
        waitForMatches(false);
    }

    @Test
    public void theDraftIsSavedAndKeptAfterTheScreenCloses() throws Exception {
        open("1", "王者荣耀", null);
        type("<div>铭文怎么配</div>");
        controller.pause().stop().destroy();
        List<QADraftModel> drafts = new Db4oHelper(DBConstant.QA_DRAFT_DB_NAME.getPath()).open()
                .query(new Predicate<QADraftModel>() {
                    @Override
                    public boolean match(QADraftModel draft) {
                        return true;
                    }
                });
        assertEquals(1, drafts.size());
        assertEquals("<div>铭文怎么配</div>", drafts.get(0).getHtmlText());
        assertEquals("1", drafts.get(0).getGameId());
    }

    @Test
    public void aPickedImageIsInsertedAndPostedWithTheQuestion() throws Exception {
        open("2", "部落冲突", null);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", bytes);
        Files.write(png.toPath(), bytes.toByteArray());

        activity.findViewById(R.id.image_change).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        String js = shadowOf(editor).getLastEvaluatedJavascript();
        assertTrue(js, js.matches(".*RE.insertImage\\w*\\('file://.*\\.jpeg', 'IMG_0', ?'40', '30'\\).*"));

        String src = js.substring(js.indexOf("file://"), js.indexOf("'", js.indexOf("file://")));
        type("夜世界怎么打<img src=\"" + src + "\" alt=\"IMG_0\">");
        activity.findViewById(R.id.ask_submit).performClick();
        waitFor(activity, "closes once sent");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        String list = get("qa/list?gids=2");
        assertTrue(list, list.contains("夜世界怎么打"));
    }

    @Test
    public void anEmptyQuestionIsNotSent() throws Exception {
        open(null, null, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_title_bar).getVisibility());
        type("<br>");
        activity.findViewById(R.id.ask_submit).performClick();
        assertEquals("请写下你的问题", ShadowToast.getTextOfLatestToast());
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void answeringFromAQuestionPagePostsTheAnswer() throws Exception {
        open("1", "王者荣耀", "103");
        type("<div>换个位置打</div>");
        activity.findViewById(R.id.ask_submit).performClick();
        waitFor(activity, "closes once sent");
        String answers = get("qa/answers?id=103");
        assertTrue(answers, answers.contains("换个位置打"));
    }
}
