/*
 * Checks the question detail and answer detail screens against TestServer. It covers the
 * question's own rows followed by its hot and latest answers, paging of latest answers through the
 * footer, the action menu's answer, invite and share paths, and opening an answer by id. Rows are
 * read with QaListFragmentTest.rows and footer, and each screen is built from an intent carrying
 * the id. Login uses the Tencent test identity, which tearDown clears before logging out after
 * every test, so no login carries over.
 */
package com.sina.sinaraider.fragment;

import static com.sina.sinaraider.fragment.QaListFragmentTest.footer;
import static com.sina.sinaraider.fragment.QaListFragmentTest.rows;
import static com.sina.sinaraider.fragment.HomeTestSupport.await;
import static com.sina.sinaraider.fragment.HomeTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;
import com.handmark.pulltorefresh.library.extras.autoload.AbstractAutoLoadFooter;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinaraider.R;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.activity.AnswerDetailActivity;
import com.sina.sinaraider.activity.AskActivity;
import com.sina.sinaraider.activity.QuestionDetailActivity;
import com.sina.sinaraider.server.QaEndpoints;
import com.sina.sinaraider.sharesdk.UserManager;

import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetailFragmentTest {
    private Application app;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Tencent.setTestIdentity(null, null, null);
        UserManager.getInstance().logout();
    }

    /**
     * Opens the question with the given id and waits for more than four rows, so the answer rows
     * are present when callers read them; a question with four rows or fewer makes the wait time
     * out.
     */
    private QuestionDetailActivity openQuestion(String id) throws Exception {
        Intent intent = new Intent(app, QuestionDetailActivity.class).putExtra("id", id);
        QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshPinnedSectionListView) activity.findViewById(R.id.listview_question))
                .getRefreshableView();
        await(() -> rows(list).size() > 4);
        return activity;
    }

    /** QD5: the question first (no section title), then its hot and its latest answers; an answer opens. */
    @Test
    public void questionOpensWithHotAndLatestAnswers() throws Exception {
        QuestionDetailActivity activity = openQuestion("q1");
        ListView list = ((PullToRefreshPinnedSectionListView) activity.findViewById(R.id.listview_question))
                .getRefreshableView();
        // Row 0 is the question header, whose hidden section view still supplies an empty text;
        // row 1 is the question body with one image; then each answer section title is followed by
        // its answers.
        assertEquals(Arrays.asList("", "舰队怎么搭配？", "热门回答", "前期资源分配心得：先升主力舰，别平均分。",
                "最新回答", "驱逐舰放前排，战列舰放后排。", "多看看图鉴里的克制关系。"), rows(list));
        // INVISIBLE keeps the header's section view in the layout but hides it without collapsing
        // its space.
        assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_section_hot).getVisibility());
        assertEquals(1, ((ViewGroup) list.getAdapter().getView(1, null, list).findViewById(R.id.ll_images))
                .getChildCount());
        // Row 5 is the first latest answer, whose id a2 must travel in the answer_id extra.
        list.getAdapter().getView(5, null, list).performClick();
        Intent answer = nextStarted(activity, AnswerDetailActivity.class);
        assertEquals("a2", answer.getStringExtra("answer_id"));
    }

    /** QD5 paging: the footer loads the next page of latest answers from the server, then hides. */
    @Test
    public void footerLoadsTheNextPageOfAnswersThenHides() throws Exception {
        // Twenty-two answers added oldest first: the first page holds the twenty newest, down to
        // the third. The footer page brings the last two, so the list ends with the three oldest
        // in descending order.
        String id = QaEndpoints.addQuestion("98", "二十二个回答", "", "测试", null);
        for (int i = 1; i <= 22; i++) {
            QaEndpoints.addAnswer(id, "回答" + i, "测试");
        }
        ListView list = ((PullToRefreshPinnedSectionListView) openQuestion(id).findViewById(R.id.listview_question))
                .getRefreshableView();
        await(() -> rows(list).contains("回答3"));
        assertFalse(rows(list).contains("回答2"));
        assertEquals(AbstractAutoLoadFooter.MORE, footer(list).getStatus());
        footer(list).performClick();
        await(() -> rows(list).contains("回答1"));
        assertEquals(Arrays.asList("回答3", "回答2", "回答1"), rows(list).subList(rows(list).size() - 3, rows(list).size()));
        assertEquals(AbstractAutoLoadFooter.HIDE, footer(list).getStatus());
    }

    /**
     * Asserts the newest dialog is showing before clicking a view inside it, so a step whose
     * dialog did not show fails here.
     */
    private static void clickInLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    /** QD2, QD1: answering logged out starts login; logged in opens AskActivity with the question. */
    @Test
    public void answeringNeedsLoginThenOpensAsk() throws Exception {
        QuestionDetailActivity activity = openQuestion("q1");
        // Loads the platforms and sets a QQ identity; tapping the answer item while logged out
        // starts that login, which ends logged in with the dialog closed.
        PlatformManager.getInstance().onLoad();
        Tencent.setTestIdentity("qa-openid", "qa-token", "答主");
        assertFalse(UserManager.getInstance().isLogin());
        activity.findViewById(R.id.tv_more).performClick();
        clickInLatestDialog(R.id.menu_answer);
        await(() -> UserManager.getInstance().isLogin());
        assertTrue(UserManager.getInstance().isLogin());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Logged in, the answer item opens a second dialog whose answer_write entry starts
        // AskActivity with the question id, game id, game title and the question's image URLs.
        activity.findViewById(R.id.tv_more).performClick();
        clickInLatestDialog(R.id.menu_answer);
        clickInLatestDialog(R.id.answer_write);
        Intent ask = nextStarted(activity, AskActivity.class);
        assertEquals("q1", ask.getStringExtra("question_id"));
        assertEquals("0", ask.getStringExtra("game_id"));
        assertEquals("星海远征", ask.getStringExtra("game_title"));
        // Calls TestServer.start again to get the base URL the expected image link is built on.
        assertEquals(Arrays.asList(TestServer.start().getBaseUrl() + "raider/image?name=r1.png"),
                ask.getStringArrayListExtra("qa_array"));
    }

    /** QD3, QD4: inviting through Weibo and sharing from the panel both send the question and its link. */
    @Test
    public void inviteAndShareSendTheQuestion() throws Exception {
        QuestionDetailActivity activity = openQuestion("q1");
        PlatformManager.getInstance().onLoad();
        activity.findViewById(R.id.tv_more).performClick();
        clickInLatestDialog(R.id.menu_invite);
        clickInLatestDialog(R.id.invite_weibo);
        // The Weibo invite starts an activity whose EXTRA_TEXT holds the invitation text and ends
        // with the question link.
        String invite = shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(invite, invite.contains("邀请您来回答：舰队怎么搭配？") && invite.endsWith("qa/question?id=q1"));

        activity.findViewById(R.id.tv_more).performClick();
        clickInLatestDialog(R.id.menu_share);
        ViewGroup platforms = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(
                com.sina.sinagame.share.R.id.sharelib_platforms);
        // Finds the Weibo entry among the panel's platform views by its PlatformType tag; identity
        // comparison works because enum constants are singletons.
        for (int i = 0; i < platforms.getChildCount(); i++) {
            if (platforms.getChildAt(i).getTag() == PlatformType.SinaWeibo) {
                platforms.getChildAt(i).performClick();
            }
        }
        String share = shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(share, share.startsWith("舰队怎么搭配？") && share.endsWith("qa/question?id=q1"));
    }

    /** The answer page shows the answer its id names, under its question. */
    @Test
    public void answerOpensFromItsId() throws Exception {
        // Opens the answer screen with only an answer id; the title, the question's text, loads
        // asynchronously, so the test waits until it is non-empty.
        Intent intent = new Intent(app, AnswerDetailActivity.class).putExtra("answer_id", "a2");
        Activity activity = Robolectric.buildActivity(AnswerDetailActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.tv_title);
        await(() -> title.getText().length() > 0);
        assertEquals("舰队怎么搭配？", title.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_desc)).getText().toString().startsWith("驱逐舰放前排"));
        assertEquals(View.GONE, activity.findViewById(R.id.page_status_fail).getVisibility());
    }
}
