/*
 * Robolectric tests of the article detail screen against a local test server. They cover opening
 * through start(), pulling between a category's articles, page link taps, read-state saving,
 * comments, cold push intents, sharing, and the per-user praise, tread and collect flags. setUp
 * starts the server and loads the share platforms. The image loader is destroyed before the class
 * runs and after each test, so each activity sets it up again. The helpers poll with await(), read
 * the HTML last handed to the WebView through page(), and route links through the WebViewClient as
 * the WebView would. serverFlags() reads the server directly to check it against the button
 * states.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.sinagame.push.PushAssistant;
import com.sina.sinagame.push.intentbuilders.RoyaltyIntentBuilder;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinaraider.R;
import com.sina.sinaraider.TestServer;
import com.sina.sinaraider.constant.PreferenceConstants;
import com.sina.sinaraider.returnmodel.NewsDetaiComeListModel;
import com.sina.sinaraider.returnmodel.RaiderClassifyModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class RaiderDetailActivityTest {
    private Application app;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        PlatformManager.getInstance().onLoad();
    }

    /** as in a new process, each test's application has to start the image loader */
    @BeforeClass
    public static void stopImageLoader() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    @After
    public void tearDown() {
        stopImageLoader();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 1000 times at 10 ms each, so roughly 10 seconds. Between checks it runs the
        // main looper so posted callbacks and UI updates happen. The final assertTrue fails the
        // test if the condition never held.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /** opens the article from start() and waits until its page shows the title */
    private RaiderDetailActivity open(String id, ArrayList<NewsDetaiComeListModel> list, String title) throws Exception {
        // start() only fires an intent from the application. The test takes that intent from the
        // shadow and builds the activity with it itself.
        RaiderDetailActivity.start(app, id, "0", "game", list, null, "radiers_list");
        Intent intent = shadowOf(app).getNextStartedActivity();
        RaiderDetailActivity activity = Robolectric.buildActivity(RaiderDetailActivity.class, intent).setup().get();
        await(() -> page(activity).contains(title));
        return activity;
    }

    private static PullToRefreshWebView ptr(RaiderDetailActivity activity) {
        return (PullToRefreshWebView) activity.findViewById(R.id.news_detail_content_webview);
    }

    private static WebView web(RaiderDetailActivity activity) {
        return ptr(activity).getRefreshableView();
    }

    /** taps the page link that matches the pattern, as the WebView hands it to the fragment */
    private static void tap(RaiderDetailActivity activity, String linkPattern) {
        // The pattern is spliced in unescaped, so callers can pass regex such as [^"]*. The group
        // captures the whole href value that ends in the match, and only the first match is used.
        Matcher m = Pattern.compile("href=\"([^\"]*" + linkPattern + ")\"").matcher(page(activity));
        assertTrue(m.find());
        shadowOf(web(activity)).getWebViewClient().shouldOverrideUrlLoading(web(activity), m.group(1));
    }

    private static ArrayList<NewsDetaiComeListModel> list(String... ids) {
        ArrayList<NewsDetaiComeListModel> list = new ArrayList<>();
        for (String id : ids) {
            // Each model gets id, title "title " + id, and null as its third argument.
            list.add(new NewsDetaiComeListModel(id, "title " + id, null));
        }
        return list;
    }

    /** pulls the page from one height to another; returns the texts shown while pulling */
    private static String pull(PullToRefreshWebView view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp. Moving from a larger y to a smaller one pulls up,
        // toward the next article; the reverse pulls down, toward the previous one.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, toY, 0));
        // The header and footer labels are read before ACTION_UP, while the pull is still showing
        // them.
        String shown = texts(view);
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
        // Advancing the looper clock by one second lets the release animation and any article
        // switch run their posted steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shown;
    }

    private static String texts(View view) {
        // Each TextView adds its text and a '|', then its children follow depth first. A subtree
        // that is not shown yields "", so hidden labels never match.
        String text = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += texts(((ViewGroup) view).getChildAt(i));
        }
        return view.isShown() ? text : "";
    }

    private static String page(RaiderDetailActivity activity) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(web(activity)).getLastLoadDataWithBaseURL();
        // Yields "" when nothing has been loaded yet, so contains() checks simply keep polling.
        return data == null || data.data == null ? "" : data.data;
    }

    @Test
    public void articleOpensWithTitleBodyAndImagesLoaded() throws Exception {
        RaiderDetailActivity activity = open("1001", null, "开荒攻略");
        String html = page(activity);
        assertTrue(html.contains("开局先完成主线前三章"));
        assertTrue(html.contains("id=\"ImageID_1\""));
        awaitImagesLoaded(activity);
    }

    private static void awaitImagesLoaded(RaiderDetailActivity activity) throws Exception {
        WebView webView = web(activity);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/");
        // images load in parallel; the last one may be the video poster, set as a background image
        await(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl())
                .matches("javascript:document\\.getElementById\\('(ImageID_|ImageGroupID_|video_poster_)\\d+'\\)"
                        + "\\.(src=\"|style\\.backgroundImage='url\\()file://.+"));
    }

    @Test
    public void pullingMovesThroughTheCategorysArticlesAndSaysSoAtItsEnds() throws Exception {
        // A category c1 with one sub-category c11, parsed the same way server JSON would be.
        RaiderClassifyModel category = new Gson().fromJson("{\"absId\":\"c1\",\"abstitle\":\"新手\",\"item\":"
                + "[{\"absId\":\"c11\",\"abstitle\":\"入门\"}]}", RaiderClassifyModel.class);
        RaiderClassfyContentListActivity list = Robolectric.buildActivity(RaiderClassfyContentListActivity.class,
                new Intent().putExtra("classfy_gameid", "0").putExtra("classfy_model", category)).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView();
        await(() -> rows.getAdapter().getCount() >= 3);
        // Clicks the second data row; the header count is added because performItemClick uses list
        // positions.
        rows.performItemClick(null, rows.getHeaderViewsCount() + 1, 0);
        RaiderDetailActivity activity = Robolectric.buildActivity(RaiderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> page(activity).contains("护卫舰"));
        // From the 护卫舰 article, pulling up names the next article and loads it (主线前三章). A second
        // pull up reports it is the last one, and the view returns to RESET.
        assertTrue(pull(ptr(activity), 500, 100).contains("下一篇：星海远征新手开荒攻略"));
        await(() -> page(activity).contains("主线前三章"));
        assertTrue(pull(ptr(activity), 500, 100).contains("已经是最后一篇了"));
        assertEquals(PullToRefreshBase.State.RESET, ptr(activity).getState());
        // Pulling down walks back through the same article, then to the 巡逻 one. A further pull
        // reports the first article.
        assertTrue(pull(ptr(activity), 100, 500).contains("上一篇：星海远征舰队搭配推荐"));
        await(() -> page(activity).contains("护卫舰"));
        pull(ptr(activity), 100, 500);
        await(() -> page(activity).contains("巡逻"));
        assertTrue(pull(ptr(activity), 100, 500).contains("已经是第一篇了"));
    }

    @Test
    public void imageTapOpensTheBrowserAtThatImage() throws Exception {
        RaiderDetailActivity activity = open("1001", null, "开荒攻略");
        tap(activity, "SNImgTag=ImageID_1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ImageBrowseActivity browser = Robolectric.buildActivity(ImageBrowseActivity.class, intent).setup().get();
        // ImageID_1 is the second of two images: the pager index is zero-based while the label
        // counts from 1, so it reads 2/2.
        assertEquals(1, ((ViewPager) browser.findViewById(R.id.image_pager)).getCurrentItem());
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.image_index)).getText().toString());
    }

    @Test
    public void pageLinksOpenTheRelatedArticleTheVideoAndTheQuestion() throws Exception {
        RaiderDetailActivity activity = open("1001", null, "开荒攻略");
        // The related-article link opens a new detail activity. The video link opens ACTION_VIEW
        // with its URL, and the question link passes its id.
        tap(activity, "RecommendTagAID_1");
        RaiderDetailActivity related = Robolectric.buildActivity(RaiderDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> page(related).contains("每日任务"));
        tap(activity, "SNVideoTag=[^\"]*");
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://video.example/fleet.mp4", video.getDataString());
        tap(activity, "/question/info/q1");
        assertEquals("q1", shadowOf(app).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void scrollingKeepsTheReadStateAndLeavingReturnsTheReadIds() throws Exception {
        RaiderDetailActivity activity = open("1002", list("1001", "1002"), "舰队搭配");
        Object fragment = activity.getSupportFragmentManager().getFragments().get(0);
        // readNewsIds is private to the fragment, so reflection reads the live list that the
        // fragment adds read ids to.
        Field field = fragment.getClass().getDeclaredField("readNewsIds");
        field.setAccessible(true);
        List<String> read = (List<String>) field.get(fragment);
        web(activity).scrollTo(0, 120);
        SharedPreferences prefs = app.getSharedPreferences(PreferenceConstants.READ_STATE_PREFS, 0);
        // Scrolling to y=120 stores the article id and the offset 120 in the read-state
        // preferences.
        await(() -> "1002".equals(prefs.getString(PreferenceConstants.KEY_NEWS_ID, null)) && !read.isEmpty());
        assertEquals(120, prefs.getInt(PreferenceConstants.KEY_STATUS_TYPE, 0));
        activity.findViewById(R.id.title_turn_return).performClick();
        // Leaving with the title's back button sets result code 11002 with the read ids. It also
        // clears the read-state preferences.
        assertEquals(11002, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringArrayListExtra("newsdetail_readnews").contains("1002"));
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void commentPostedAddsOneToTheCount() throws Exception {
        RaiderDetailActivity activity = open("1002", null, "舰队搭配");
        TextView count = (TextView) activity.findViewById(R.id.tv_comment_num);
        int before = Integer.parseInt(count.getText().toString());
        activity.findViewById(R.id.rl_comment).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        ListView listView = (ListView) comments.findViewById(R.id.comment_list);
        // The comment list first shows as many rows as the count on the article page.
        await(() -> listView.getAdapter().getCount() == before);
        ((EditText) comments.findViewById(R.id.comment_edit)).setText("第五章");
        comments.findViewById(R.id.comment_send).performClick();
        // A posted comment appears at position 0 and adds one row.
        await(() -> listView.getAdapter().getCount() == before + 1
                && String.valueOf(listView.getAdapter().getItem(0)).contains("第五章"));
        comments.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1101, shadowOf(comments).getResultCode());
        // Robolectric does not pass the comment screen's result back by itself, so it is forwarded
        // by hand with request code 1101.
        shadowOf(activity).receiveResult(intent, 1101, shadowOf(comments).getResultIntent());
        assertEquals(String.valueOf(before + 1), count.getText().toString());
    }

    @Test
    public void coldPushIntentOpensItsArticleWithImagesAndShareAndBackGoesToMain() throws Exception {
        // A cold push carries the article id 2001 in EXTRA_MESSAGES rather than the extras that
        // start() sets.
        Intent push = new Intent(PushAssistant.ACTION_RAIDERRECOMMENDATION).setClass(app, RaiderDetailActivity.class)
                .putExtra(RoyaltyIntentBuilder.EXTRA_MESSAGES, "2001");
        RaiderDetailActivity activity = Robolectric.buildActivity(RaiderDetailActivity.class, push).setup().get();
        await(() -> page(activity).contains("门派选择"));
        awaitImagesLoaded(activity);
        activity.findViewById(R.id.rl_comment).performClick();
        // The comment screen gets the pushed article's id as comment_reletive_absid.
        assertEquals("2001", shadowOf(activity).getNextStartedActivityForResult().intent
                .getStringExtra("comment_reletive_absid"));
        activity.findViewById(R.id.share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.title_turn_return).performClick();
        // Opened cold from a push, the back button starts MainActivity with the push action and
        // finishes the detail screen.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(PushAssistant.ACTION_RAIDERRECOMMENDATION, main.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyNewsIdRequestsNothing() throws Exception {
        RaiderDetailActivity activity = open("", null, "");
        // Sleeping, then idling the looper, gives any request time to complete. The screen should
        // still show loading, no failure, and no page.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.page_status_loading).isShown());
        assertFalse(activity.findViewById(R.id.page_status_fail).isShown());
        assertEquals("", page(activity));
    }

    @Test
    public void sharePanelSharesTheArticleToQq() throws Exception {
        RaiderDetailActivity activity = open("1002", null, "舰队搭配");
        activity.findViewById(R.id.share).performClick();
        // The share panel's platform buttons are tagged with their PlatformType.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(PlatformType.QQ).performClick();
        await(() -> QQShare.getLastShare() != null && "星海远征舰队搭配推荐".equals(QQShare.getLastShare().getString("title")));
        assertTrue(QQShare.getLastShare().getString("summary").startsWith("前期推荐"));
        assertTrue(QQShare.getLastShare().getString("targetUrl").endsWith("raider/share?id=1002"));
    }

    @Test
    public void pageShareLinksShareToTheirPlatforms() throws Exception {
        RaiderDetailActivity activity = open("1003", null, "每日任务");
        // shareWB sends an ACTION_SEND whose text starts with the title and a space. shareS posts
        // to the WeChat timeline with the title as its description.
        tap(activity, "SNshare=shareWB");
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("星海远征每日任务速刷 "));
        tap(activity, "SNshare=shareS");
        SendMessageToWX.Req moments = WXAPIFactory.getLastRequest();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("星海远征每日任务速刷", moments.message.description);
        tap(activity, "SNshare=shareWX");
        SendMessageToWX.Req friends = WXAPIFactory.getLastRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, friends.scene);
        // The WeChat friends share uses a different description than the title. The QQ share then
        // reuses that description as its summary.
        assertFalse(friends.message.description.equals("星海远征每日任务速刷"));
        tap(activity, "SNshare=shareQQ");
        await(() -> QQShare.getLastShare() != null && QQShare.getLastShare().getString("targetUrl").endsWith("id=1003"));
        assertEquals(friends.message.description, QQShare.getLastShare().getString("summary"));
    }

    /** the article's praise/tread/collect flags as the server keeps them for the current user */
    private static JsonObject serverFlags(String id) throws Exception {
        UserManager user = UserManager.getInstance();
        // Queries raider/detail with the current guid and gtoken, so the flags belong to the user
        // logged in now.
        URL url = new URL(TestServer.start().getBaseUrl() + "raider/detail?newsid=" + id + "&guid="
                + user.getCurrentGuid() + "&gtoken=" + user.getCurrentGtoken());
        return JsonParser.parseReader(new InputStreamReader(url.openStream(), "UTF-8")).getAsJsonObject()
                .getAsJsonObject("data");
    }

    /** logged out, a tap on 有用 starts the QQ login (with the test's identity); waits for the page's reload */
    private static void loginByTap(RaiderDetailActivity activity, String openId) throws Exception {
        // The current load object is kept so the wait can detect that the page was loaded again,
        // by reference.
        Object shown = shadowOf(web(activity)).getLastLoadDataWithBaseURL();
        Tencent.setTestIdentity(openId, "qq-token-" + openId, "读者" + openId);
        activity.findViewById(R.id.useful).performClick();
        await(() -> UserManager.getInstance().isLogin() && shadowOf(web(activity)).getLastLoadDataWithBaseURL() != shown);
        // Clearing the identity makes each later login set its own.
        Tencent.setTestIdentity(null, null, null);
    }

    private RaiderDetailActivity openLoggedIn(String id, String openId) throws Exception {
        // Logging out first makes the tap on 有用 trigger a login rather than a praise.
        UserManager.getInstance().logout();
        RaiderDetailActivity activity = open(id, null, "星海远征");
        loginByTap(activity, openId);
        // The tap that logged the user in must not also count as a praise.
        assertFalse(activity.findViewById(R.id.useful).isSelected());
        return activity;
    }

    @Test
    public void praiseTreadAndCollectToggleOnServerAndButtons() throws Exception {
        RaiderDetailActivity activity = openLoggedIn("1001", "reader-1");
        View praise = activity.findViewById(R.id.useful);
        View tread = activity.findViewById(R.id.unuseful);
        TextView collect = (TextView) activity.findViewById(R.id.collect);
        praise.performClick();
        await(() -> praise.isSelected());
        assertTrue(serverFlags("1001").get("praised").getAsBoolean());
        tread.performClick();
        // Praise and tread exclude each other: treading clears praise on the server and on the
        // button.
        await(() -> tread.isSelected() && !praise.isSelected());
        assertFalse(serverFlags("1001").get("praised").getAsBoolean());
        assertTrue(serverFlags("1001").get("treaded").getAsBoolean());
        collect.performClick();
        // The collect button text switches between 已收藏 and 收藏, and the server flag follows it.
        await(() -> "已收藏".equals(collect.getText().toString()));
        assertTrue(serverFlags("1001").get("collected").getAsBoolean());
        collect.performClick();
        await(() -> "收藏".equals(collect.getText().toString()) && !collect.isSelected());
        assertFalse(serverFlags("1001").get("collected").getAsBoolean());
    }

    @Test
    public void praiseTreadAndCollectAreIgnoredWhileTheArticleLoads() throws Exception {
        RaiderDetailActivity activity = openLoggedIn("1002", "reader-5");
        // The taps made while the article is reloading should reach the server as nothing. All
        // three flags stay false once it has loaded.
        activity.findViewById(R.id.custom_load_fail_button).performClick(); // loads the article again
        activity.findViewById(R.id.useful).performClick();
        activity.findViewById(R.id.unuseful).performClick();
        activity.findViewById(R.id.collect).performClick();
        await(() -> page(activity).contains("舰队搭配"));
        JsonObject flags = serverFlags("1002");
        assertFalse(flags.get("praised").getAsBoolean() || flags.get("treaded").getAsBoolean()
                || flags.get("collected").getAsBoolean());
    }

    @Test
    public void badTokenShowsTheMappedMessage() throws Exception {
        RaiderDetailActivity activity = openLoggedIn("1002", "reader-2");
        // A stored gtoken that the server rejects, to check the mapped error toast.
        app.getSharedPreferences("user_session", 0).edit().putString("gtoken", "stale").commit();
        activity.findViewById(R.id.useful).performClick();
        await(() -> "登录信息错误，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.findViewById(R.id.useful).isSelected());
    }

    @Test
    public void aLoginChangeShowsTheNewUsersFlagsFromTheServer() throws Exception {
        RaiderDetailActivity activity = openLoggedIn("1003", "reader-3");
        View praise = activity.findViewById(R.id.useful);
        View tread = activity.findViewById(R.id.unuseful);
        praise.performClick();
        await(() -> praise.isSelected());
        UserManager.getInstance().logout();
        // Logging out clears the buttons, and logging in again shows the new user's own flags from
        // the server. reader-3's praise comes back when reader-3 logs in again.
        await(() -> !praise.isSelected());
        loginByTap(activity, "reader-4");
        assertFalse(serverFlags("1003").get("praised").getAsBoolean());
        assertFalse(praise.isSelected() || tread.isSelected());
        tread.performClick();
        await(() -> tread.isSelected());
        UserManager.getInstance().logout();
        await(() -> !tread.isSelected());
        loginByTap(activity, "reader-3");
        assertTrue(serverFlags("1003").get("praised").getAsBoolean());
        assertTrue(praise.isSelected() && !tread.isSelected());
    }
}
