/*
 * Robolectric tests of AskActivity, the screen for writing a question or an answer, run against
 * the local API server. The RichEditor is a WebView, so the helpers drive it through its shadow's
 * WebViewClient: open delivers onPageFinished, and type sends a re-callback URL carrying the
 * encoded HTML. Drafts are checked through QADraftProcess and posted content through plain HTTP
 * GETs to the server. Asynchronous results are awaited with SearchActivityTest.waitFor.
 */
package com.sina.sinaraider.activity;

import static com.sina.sinaraider.activity.SearchActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sina.sinaraider.R;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.request.process.QADraftProcess;
import com.sina.sinaraider.returnmodel.QADraftModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import jp.wasabeef.richeditor.RichEditor;

@RunWith(RobolectricTestRunner.class)
public class AskActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Per the tests below, a game id of "0" counts as a known game, null as no game, and a
     * non-null questionId turns the screen into an answer page. Idling lets posted set-up work run
     * before the editor is marked loaded.
     */
    private static AskActivity open(String gameId, String questionId) {
        Intent intent = new Intent().putExtra("game_id", gameId).putExtra("game_title", "星海远征")
                .putExtra("question_id", questionId);
        AskActivity activity = Robolectric.buildActivity(AskActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RichEditor editor = editor(activity);
        // Robolectric's WebView loads no page, so onPageFinished is delivered by hand to let the
        // editor accept content.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        return activity;
    }

    private static RichEditor editor(Activity activity) {
        return (RichEditor) activity.findViewById(R.id.editor);
    }

    /** what the editor page reports as the user types */
    private static void type(Activity activity, String html) {
        RichEditor editor = editor(activity);
        // Uri.encode keeps tags and non-ASCII text intact inside the callback URL.
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + Uri.encode(html));
    }

    private static String get(String path) throws Exception {
        // Reads the whole body as one UTF-8 string, because the \A delimiter makes the Scanner's
        // first token the entire stream.
        try (InputStream in = new URL(TestServer.start().getBaseUrl() + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** AE1, AE3: the editor opens focused with its hint; without a game the game name is asked for */
    @Test
    public void opensWithTheEditor() throws Exception {
        AskActivity activity = open("0", null);
        TextView hint = (TextView) activity.findViewById(R.id.tv_hint);
        assertEquals("请写下你的问题", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.game_title_bar).getVisibility());
        // The keyboard starts hidden and shows only after idling 700 ms, which is past the delayed
        // focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // With no game id, the game title bar appears and is filled from the game_title extra.
        AskActivity other = open(null, null);
        assertEquals(View.VISIBLE, other.findViewById(R.id.game_title_bar).getVisibility());
        assertEquals("星海远征", ((TextView) other.findViewById(R.id.et_game_title)).getText().toString());
    }

    /** closing the page for another game before its delayed focus runs (600 ms) is safe */
    @Test
    public void closingBeforeTheDelayedFocusIsSafe() {
        // An intent without extras opens the no-game screen. Cancel and full teardown happen
        // before the delayed focus fires, and the test passes if idling past that delay throws
        // nothing.
        ActivityController<AskActivity> controller = Robolectric.buildActivity(AskActivity.class, new Intent()).setup();
        controller.get().findViewById(R.id.tv_cancel).performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** AE5: a short question lists matching questions and articles, a long one hides them */
    @Test
    public void shortQuestionListsMatchesLongHidesThem() throws Exception {
        AskActivity activity = open("0", null);
        View frame = activity.findViewById(R.id.match_title_frame);
        // waitFor polls until the match frame shows and the result list has at least one row.
        type(activity, "新手");
        waitFor(() -> frame.getVisibility() == View.VISIBLE && activity.findViewById(R.id.search_result_list) != null
                && ((ListView) activity.findViewById(R.id.search_result_list)).getAdapter().getCount() > 0);
        ListView list = (ListView) activity.findViewById(R.id.search_result_list);
        // Opening a match starts an activity with from set to question_search.
        list.performItemClick(null, 0, 0);
        assertEquals("question_search", shadowOf(activity).getNextStartedActivity().getStringExtra("from"));

        // Text longer than thirty characters must hide the frame right away, so it is checked with
        // no wait.
        type(activity, "新手想问一个很长很长的问题，这个问题已经超过了三十个字，所以不再去匹配");
        assertEquals(View.GONE, frame.getVisibility());
    }

    /** AE4: the draft is saved as the question is written and comes back after a restart */
    @Test
    public void draftSurvivesRestart() throws Exception {
        AskActivity activity = open("0", null);
        // Typing alone saves the draft. Finishing without a submit keeps it, and reopening the
        // same game restores the HTML and hides the hint.
        type(activity, "<div>草稿里的问题</div>");
        activity.finish();
        AskActivity again = open("0", null);
        assertTrue(editor(again).getHtml().contains("草稿里的问题"));
        assertEquals(View.GONE, again.findViewById(R.id.tv_hint).getVisibility());
    }

    /** AE4 for another game: the draft keeps the typed game name, and reopening leaves its question */
    @Test
    public void otherGameDraftKeepsTheTypedNameAndSurvivesReopening() throws Exception {
        AskActivity activity = open(null, null);
        type(activity, "<div>别的游戏的问题</div>");
        ((EditText) activity.findViewById(R.id.et_game_title)).setText("另一款游戏");
        // gameTitle is read by reflection from the draft that loadDraft returns, which shows that
        // editing the title field saved the draft.
        Field gameTitle = QADraftModel.class.getDeclaredField("gameTitle");
        gameTitle.setAccessible(true);
        assertEquals("另一款游戏", gameTitle.get(QADraftProcess.loadDraft()));
        activity.finish();
        // Reopening with no game must not discard the saved question.
        open(null, null);
        assertTrue(QADraftProcess.loadDraft().getHtmlText().contains("别的游戏的问题"));
    }

    /**
     * Writes a 40x30 PNG to the cache dir, taps image_change, checks that a GET_CONTENT picker was
     * started, and answers it with the file's URI.
     */
    private static File pickImage(AskActivity activity) throws Exception {
        File png = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.image_change).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        return png;
    }

    /** AE2: a picked image is inserted into the editor */
    @Test
    public void pickedImageIsInserted() throws Exception {
        AskActivity activity = open("0", null);
        pickImage(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The insert call must carry the file URL under the cache dir, the IMG_0 alt, and the
        // bitmap's 40 and 30 as width and height.
        String js = shadowOf(editor(activity)).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:RE.insertImageWH('file://" + activity.getCacheDir()));
        assertTrue(js, js.endsWith("', 'IMG_0','40', '30');"));
    }

    /** AE6: submit posts the question with its image, and the game's Q&A list shows it; an empty one is not sent */
    @Test
    public void submitPostsQuestionWithImage() throws Exception {
        // An empty editor is refused: a toast repeats the hint text and the activity stays open.
        AskActivity empty = open("0", null);
        empty.findViewById(R.id.tv_submit).performClick();
        assertEquals("请写下你的问题", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        AskActivity activity = open("2", null);
        pickImage(activity);
        String js = shadowOf(editor(activity)).getLastEvaluatedJavascript();
        // Cuts the file URL out of the insertImageWH call, between the first quote and the first
        // "', '", then types HTML that refers to it as IMG_0.
        String url = js.substring(js.indexOf("'") + 1, js.indexOf("', '"));
        type(activity, "<div>提交的问题</div><img src=\"" + url + "\" alt=\"IMG_0\">");
        activity.findViewById(R.id.tv_submit).performClick();
        waitFor(activity::isFinishing);
        // Game 2's list on the server must show the new question first in newList, and its detail
        // must contain an upload URL in place of the local file.
        JsonObject list = JsonParser.parseString(get("qa/list?gids=2")).getAsJsonObject().getAsJsonObject("data");
        JsonObject posted = list.getAsJsonArray("newList").get(0).getAsJsonObject();
        assertEquals("提交的问题", posted.get("abstitle").getAsString());
        String detail = get("qa/question?id=" + posted.get("absId").getAsString());
        assertTrue(detail, detail.contains("qa/upload?name="));
    }

    /** answering from a question page posts an answer that the question then shows */
    @Test
    public void answerIsPosted() throws Exception {
        // A questionId makes submit post an answer to question q6 on game 1.
        AskActivity activity = open("1", "q6");
        type(activity, "<div>提交的回答</div>");
        activity.findViewById(R.id.tv_submit).performClick();
        waitFor(activity::isFinishing);
        String answers = get("qa/answers?id=q6");
        assertTrue(answers, answers.contains("提交的回答"));
    }
}
