/*
 * Shows one article fetched by id, renders it into a WebView from an HTML asset template, then
 * loads its images with Universal Image Loader and writes them into the page through JavaScript.
 * The article id comes from intent extras, a push recommendation, an app-link action, or the
 * neighbour list in newsList, and it must be set before requestDetail runs. The detail result
 * arrives in resultCallBack, which stores detailModel, fills the page and binds the praise, tread
 * and collect buttons. Links tapped in the page go through DetailWebViewClient to handleUrl, which
 * opens image browsing, video, related articles, share or Q&A screens. The praise, tread and
 * collect callbacks update the buttons and the detailModel flags, and drop the Db4o copy of the
 * article.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.overlay.ApplicationUncaughtHandler;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.android.overlay.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.sina.engine.base.db4o.Db4oHelper;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.push.PushAssistant;
import com.sina.sinagame.push.PushManager;
import com.sina.sinagame.push.intentbuilders.RoyaltyIntentBuilder;
import com.sina.sinagame.push.recommendations.RaiderRecommendation;
import com.sina.sinagame.push.recommendations.Recommendation;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.onekey.OneKeyShare;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinaraider.R;
import com.sina.sinaraider.activity.BaseFragmentActivity;
import com.sina.sinaraider.activity.CommentActivity;
import com.sina.sinaraider.activity.ImageBrowseActivity;
import com.sina.sinaraider.activity.MainActivity;
import com.sina.sinaraider.activity.QuestionDetailActivity;
import com.sina.sinaraider.activity.RaiderDetailActivity;
import com.sina.sinaraider.activity.WebBrowserActivity;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.AppConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.constant.PreferenceConstants;
import com.sina.sinaraider.custom.view.CustomToast;
import com.sina.sinaraider.custom.view.PageStatusView;
import com.sina.sinaraider.request.process.CollectProcess;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.CaiRequestModel;
import com.sina.sinaraider.requestmodel.PraiseRequestModel;
import com.sina.sinaraider.requestmodel.RaiderDetailInfoRequestModel;
import com.sina.sinaraider.returnmodel.ImagesBrowseModel;
import com.sina.sinaraider.returnmodel.NewsDetaiComeListModel;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoAttributeImageGroupModel;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoAttributeImageModel;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoAttributeVedioModel;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoModel;
import com.sina.sinaraider.sharesdk.UserChangeListener;
import com.sina.sinaraider.sharesdk.UserItem;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.sharesdk.UserStateListener;
import com.sina.sinaraider.statistics.ActionLogger;
import com.sina.sinaraider.usercredit.NoticeType;
import com.sina.sinaraider.usercredit.QaManager;
import com.sina.sinaraider.utils.GameIdHelper;
import com.sina.sinaraider.utils.HtmlUtils;
import com.sina.sinaraider.utils.PreferenceUtils;
import com.sina.sinaraider.util.TitleBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fragment that is its own RequestCallback for the detail load and its own click listener for
 * every button. It also listens for user changes and user state, registered in onCreateView and
 * removed in onDestroyView.
 */
public class RaiderDetailFragment extends BaseFragment implements View.OnClickListener,
		RequestCallback, UserChangeListener, UserStateListener {

	/*** Params **/
	List<NewsDetaiComeListModel> newsList = new ArrayList<NewsDetaiComeListModel>();
	/**
	 * Returned to the calling activity under "newsdetail_readnews" when finishWithResult closes
	 * the screen.
	 */
	protected ArrayList<String> readNewsIds = new ArrayList<String>();

	/**
	 * Empty until loadDetailIntoWeb first needs it. It then holds the result of reading the
	 * SinaNewsArticles.html asset and is reused for every later article.
	 */
	protected String htmlTemplateName = "";
	/**
	 * Taken from the intent extra or from the chosen newsList item. buildShareModel writes a
	 * default URL back into this field when it is empty, so the default sticks for later shares.
	 */
	protected String shareImageUrl = "";

	/**
	 * Set from the server count in bindDetailCounts, then raised by the count returned from the
	 * comment screen.
	 */
	protected int commentCount;

	/**
	 * Id of the article on screen. Every request, cache predicate, comment intent and read-state
	 * write uses its value at the moment of the call.
	 */
	protected String newsId;
	/**
	 * Non-null only after handlePushIntent matched a push action. While it is set, the back button
	 * goes to the recommendations screen and reportPageStats labels the visit as a push.
	 */
	protected Recommendation recommendation;
	protected String fromSource;
	/**
	 * Set when the intent action contains "applink"; only the statistics label in reportPageStats
	 * reads it.
	 */
	protected boolean fromAppLink = false;
	/**
	 * The "news_detail_position" extra, defaulting to 1. It decides hasPreviousNews and is passed
	 * to setScrollY once a page finishes loading.
	 */
	private int newsPosition = 1;

	public boolean isAppLinkOpened() {
		return fromAppLink;
	}

	/**
	 * Built in initDisplayOptions and shared by every image load in this fragment.
	 */
	protected DisplayImageOptions displayOptions;

	/**
	 * Single-thread executor created in onCreate with NewsThreadFactory bound to this fragment.
	 */
	ExecutorService executor = null;

	/**
	 * Messages on this handler are processed by ScrollMessageHandler, which holds this fragment.
	 */
	Handler handler = new Handler(new ScrollMessageHandler(this));

	/*
	 * below interface for intents
	 */

	public Recommendation getRecommendation() {
		return recommendation;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This replaces the process-wide default handler each time the fragment is created.
		Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHandler(getActivity()));

		// The cast must come before readIntentExtras, initAnimations and the view setup, which all
		// use the activity field.
		activity = (BaseFragmentActivity) getActivity();
		// Placed before readIntentExtras so the share panel and its listener already exist if
		// share() runs after a fast load.
		executor = Executors.newSingleThreadExecutor(new NewsThreadFactory(this));

		initOneKeyShare();

		readIntentExtras();

		// On a first create detailModel is null, so the request is sent before any view exists.
		// resultCallBack then touches views, so this path relies on the views being built before
		// the reply arrives.
		if (detailModel == null) {
			requestDetail();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		// Registered each time a view is requested and unregistered in onDestroyView, so the two
		// calls stay paired.
		RunningEnvironment.getInstance().addUIListener(UserChangeListener.class, this);
		RunningEnvironment.getInstance().addUIListener(UserStateListener.class, this);
		// When needCreateView() returns false, the existing rootView is returned without running
		// initViews again.
		if (needCreateView()) {
			rootView = inflater.inflate(R.layout.raider_detail_fragment, container, false);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private OneKeyShare oneKeyShare ;

	private void initOneKeyShare() {
		// The listener gets this fragment, so share events on the panel can call back into it.
		oneKeyShare = ShareManager.getInstance().getRaiderPageOneKeyShare(getActivity(), null);
		oneKeyShare.setOneKeyShareListener(new FragmentShareListener(this));

	}

	/**
	 * 读取Intent传递过来的参数
	 */
	private void readIntentExtras() {
		// Null is tolerated: all the extras then keep their defaults and newsList is replaced by
		// an empty list below.
		Intent oldIntent = activity.getIntent();
		if (oldIntent != null) {
			newsPosition = oldIntent.getIntExtra(
					"news_detail_position", 1);

			newsId = oldIntent.getStringExtra("news_detail_newsid");
			// Unchecked cast of a Serializable extra. A missing extra gives null, which is handled
			// after the push checks.
			newsList = (List<NewsDetaiComeListModel>) oldIntent
					.getSerializableExtra("news_detail_newslist");
			shareImageUrl = oldIntent.getStringExtra("news_detail_shareimage_url");
			gameTitle = oldIntent.getStringExtra("gametitle");
			gameId = oldIntent.getStringExtra("gameid");
			fromSource = oldIntent.getStringExtra("from");
		}

		// Example: position 1 or any value below it gives false, and position 3 gives true.
		if (newsPosition <= 1) {
			hasPreviousNews = false;
		} else {
			hasPreviousNews = true;
		}

		// we check if this application was opened from a recommendation
		if (getActivity().getIntent() != null) {
			// Order matters. handlePushIntent may overwrite newsId with the push message, and
			// applyPushRecommendation may then overwrite it again with the recommendation's
			// messageId, so a push id wins over the plain extra.
			if (handlePushIntent(getActivity().getIntent())) {
				applyPushRecommendation();
			}

			if (isAppLinkIntent(getActivity().getIntent())) {
				fromAppLink = true;
			}
		}

		if (newsList == null) { // 如果是从push或外链进入,newsList为null
			newsList = new ArrayList<NewsDetaiComeListModel>();
		}

		// Animations and image options are prepared here, so they exist before onCreateView and
		// before any image load.
		initAnimations();

		initDisplayOptions();
	}

	protected void initAnimations() {

		// Null checks make the setup one-time even if readIntentExtras runs again.
		if (showAnimation == null) {
			showAnimation = AnimationUtils.loadAnimation(activity,
					R.anim.news_detail_down_out);
			showAnimation.setAnimationListener(new ShowAnimationListener(this));
		}
		if (hideAnimation == null) {
			hideAnimation = AnimationUtils.loadAnimation(activity,
					R.anim.news_detail_up_out);
			hideAnimation.setAnimationListener(new HideAnimationListener(this));
		}
	}

	protected void initDisplayOptions() {
		// Disc caching is required here. onImageLoaded and both share paths find the image with
		// DiskCacheUtils.findInCache to get a local file path.
		displayOptions = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.build();
	}

	/*
	 * below methods for loading detail from API
	 */
	public RaiderDetailInfoRequestModel buildDetailRequest(String newsId) {
		// Carries the current user's guid, token and deadline. The reply therefore reflects that
		// user's praise, tread and collect flags. sendReadRequest reuses this builder.
		RaiderDetailInfoRequestModel requestModel = new RaiderDetailInfoRequestModel(ApiConstants.SERVER_URL,
				ApiConstants.ACTION_RAIDER_DETAIL);
		requestModel.setNewsid(newsId);
		requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
		requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
		requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		return requestModel;
	}

	/**
	 * 加载一条资讯
	 */
	protected void requestDetail() {
		// With an empty id no request is sent, so resultCallBack is not called for it.
		if (!TextUtils.isEmpty(newsId)) {

			// A GET that is signed, cached and unzipped. Its data under RAIDER_DETAIL_DATA_KEY is
			// parsed into a RaiderDetailInfoModel and delivered to this fragment's resultCallBack,
			// with DetailTaskListener also attached.
			RequestDispatcher.request(false, 2,
					buildDetailRequest(newsId),
				new RequestOptions().setHttpType(HttpTypeEnum.get).setNeedSign(true).setNeedZip(false)
						.setCacheEnabled(true).setDataKey(ApiConstants.RAIDER_DETAIL_DATA_KEY)
						.setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnClass(RaiderDetailInfoModel.class),
					this, new DetailTaskListener(this)
			);
		}
	}

	/**
	 * Opens the article database for this single save. The finally block closes it even when the
	 * save throws.
	 */
	protected void saveDetailToCache(RaiderDetailInfoModel model) {
		Db4oHelper db = new Db4oHelper(
				DBConstant.NEWS_DETAIL_DB_NAME.getPath()).open();
		try {
			db.save(model, new DetailByIdPredicate(
					this), RaiderDetailInfoModel.class.getName());
		} finally {
			db.close();
		}
	}

	/**
	 * Returns the first stored model matching DetailByIdPredicate, or null when none matches. The
	 * database is closed even if the query throws.
	 */
	protected RaiderDetailInfoModel loadDetailFromCache() {
		RaiderDetailInfoModel retModel = null;
		Db4oHelper db = new Db4oHelper(
				DBConstant.NEWS_DETAIL_DB_NAME.getPath()).open();

		try {
			List<RaiderDetailInfoModel> list = db
					.query(new DetailByIdPredicate(this));
			if (list.size() > 0) {
				retModel = list.get(0);
			}
		} finally {
			db.close();
		}

		return retModel;
	}

	/**
	 * Removes the stored copy for the given id, not necessarily the current one. It runs after
	 * each successful praise, tread or collect change and after any login change, because the
	 * stored copy holds the old flags.
	 */
	void deleteCachedDetail(String newsId) {
		Db4oHelper db = new Db4oHelper(
				DBConstant.NEWS_DETAIL_DB_NAME.getPath()).open();
		try {
			db.delete(new DetailByGivenIdPredicate(
					this, newsId), RaiderDetailInfoModel.class.getName());
		} finally {
			db.close();
		}
	}

	/*
	 * below fields for loading
	 */
	protected RaiderDetailInfoModel detailModel;

	/*
	 * below fields for detail layout
	 */
	protected View titleLayout;
	View bottomBar;
	/**
	 * Wraps the WebView and adds pull gestures; its refresh listener and pull listener get this
	 * fragment.
	 */
	PullToRefreshWebView pullRefreshWebView;
	protected PageStatusView loadingView;
	/**
	 * Taken from pullRefreshWebView in initWebView. All JavaScript for image states, image sources
	 * and video boxes is sent to it.
	 */
	private WebView webView;
	protected BaseFragmentActivity activity;

	protected ImageView titleReturnButton;

	private TextView praiseButton;
	private TextView treadButton;
	private TextView collectButton;
	private TextView shareButton;
	private RelativeLayout mainLayout;
	private String gameTitle;
	private String gameId;
	private TextView commentCountView;

	/**
	 * 初始化views
	 */
	private void initViews(View parentView) {

		// Order matters. initWebView calls reloadNews before initLoadingView has created
		// loadingView and mainLayout, so reloadNews skips its status call on this pass.
		// initLoadingView then sets the loading status itself.
		initTitleBar(parentView);
		initWebView(parentView);
		initActionButtons(parentView);
		initLoadingView(parentView);
	}

	/**
	 * 绑定“推荐”、“反对”、“收藏”、“分享”
	 *
	 * @param parentView
	 */
	private void initActionButtons(View parentView) {

		// All four buttons share onClick, which tells them apart by view id.
		praiseButton = (TextView) parentView.findViewById(R.id.useful);
		treadButton = (TextView) parentView.findViewById(R.id.unuseful);
		collectButton = (TextView) parentView.findViewById(R.id.collect);
		shareButton = (TextView) parentView.findViewById(R.id.share);

		praiseButton.setOnClickListener(this);
		treadButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	private void initLoadingView(View parentView) {
		// Attached over main_layout. onClick handles its custom_load_fail_button id by reloading
		// the current article.
		loadingView = new PageStatusView(activity);

		mainLayout = (RelativeLayout) parentView.findViewById(R.id.main_layout);
		loadingView.attach(mainLayout, RaiderDetailFragment.this);
		loadingView.setEmptyText(R.string.comment_no_data);
		loadingView.setFailImage(R.drawable.load_fail);

		if (detailModel == null) {	// if bind detailModel after call request, no need do this
			loadingView.setStatus(0); // loading
		}
	}

	/**
	 * 初始化Title部分
	 */
	private void initTitleBar(View parentView) {
		titleLayout = parentView.findViewById(R.id.title_layout);
		// TopBarLayoutListener gets this fragment and runs on every global layout of the title
		// bar.
		titleLayout.getViewTreeObserver().addOnGlobalLayoutListener(
			new TopBarLayoutListener(this));

		TitleBarUtils.setBackIcon(titleLayout, R.drawable.back_meun_blue);

		titleReturnButton = (ImageView) parentView
				.findViewById(R.id.title_turn_return);
		titleReturnButton.setOnClickListener(this);

		// The right-hand layout must be added first, because rl_comment and tv_comment_num below
		// are looked up inside it.
		TitleBarUtils.setRightLayout(activity, titleLayout, R.layout.raider_detail_title_right);

		titleLayout.findViewById(R.id.rl_comment).setOnClickListener(this);
		commentCountView = (TextView) titleLayout.findViewById(R.id.tv_comment_num);
	}

	/**
	 * 初始化WebView
	 */
	private void initWebView(View parentView) {
		// LayoutHeightListener is told of every global layout pass of the bottom bar.
		bottomBar = parentView.findViewById(R.id.bottom_bar);
		bottomBar.getViewTreeObserver().addOnGlobalLayoutListener(
			new LayoutHeightListener(
				this));

		pullRefreshWebView = (PullToRefreshWebView) parentView
				.findViewById(R.id.news_detail_content_webview);
		// Scroll changes of the pull view go to ScrollChangedListener, which holds this fragment.
		pullRefreshWebView.setOnScrollChangedListener(new ScrollChangedListener(
				this));

		// All four labels are blanked so the pull header shows no text in any state.
		pullRefreshWebView.getLoadingLayoutProxy().setLastUpdatedLabel("");
		pullRefreshWebView.getLoadingLayoutProxy().setPullLabel("");
		pullRefreshWebView.getLoadingLayoutProxy().setRefreshingLabel("");
		pullRefreshWebView.getLoadingLayoutProxy().setReleaseLabel("");
		pullRefreshWebView.setOnPullEventListener(new PullLabelListener(this));
		pullRefreshWebView.setOnRefreshListener(new WebPullRefreshListener(
				this));
		/*
		 * 当pullRefreshWebView已准备好时，获取webView
		 */
		webView = pullRefreshWebView.getRefreshableView();
		/*
		 * 获得webView的设置WebSettings，设置启用javaScript
		 */
		webSettings = webView.getSettings();
		// JavaScript must stay on. Image loading states, the loaded image sources, video posters
		// and the video box reset are all pushed into the page as scripts.
		webSettings.setJavaScriptEnabled(true);
		/*
		 * 设置WebViewClient，这样我们就可以控制网页中链接的打开 shouldOverrideUrlLoading(WebView view,
		 * String url)方法中，当url为应用内部http协议链接时，可以拦截并进行处理
		 */
		webView.setWebViewClient(new DetailWebViewClient());
		webView.setVisibility(View.VISIBLE);
		webView.setOnTouchListener(new TouchListener(
				this));
		// Index 0 re-reads the id from the activity intent (a push keeps its own) and clears any
		// model. A request is issued here even if onCreate already requested the same id.
		reloadNews(0);
	}

	final void hook() {
	}

	/**
	 * Package-private scroll and bar offsets, so the listener objects given this fragment can read
	 * and update them.
	 */
	int topBarOffset = 0;
	int currentScrollY = 0;
	int lastScrollY = 0;
	int bottomBarOffset;
	float bottomBarY, bottomBarStartY;
	int bottomBarMaxOffset = 0;
	int topBarMaxOffset = 0;
	int scrollDirection;
	float titleBarY;

	protected WebSettings webSettings;

	/**
	 * Returns the index before the current article, or -1. Examples: current index 3 gives 2;
	 * index 0 gives -1; an id not in newsList gives -1.
	 */
	final int getPreviousIndex() {
		int idx = findCurrentIndex();
		int preIdx = -1;
		if (idx >= 0) {
			preIdx = idx - 1;
			if (preIdx < 0) {
				preIdx = -1;
			}
		}
		return preIdx;
	}

	/**
	 * Returns the index after the current article, or -1 past the end. Example with 5 items: index
	 * 2 gives 3, while index 4 gives 5, which is above the last index 4, so it gives -1.
	 */
	final int getNextIndex() {
		int idx = findCurrentIndex();
		int nextIdx = -1;
		if (idx >= 0) {
			nextIdx = idx + 1;
			if (nextIdx > newsList.size() - 1) {
				nextIdx = -1;
			}
		}
		return nextIdx;
	}

	/**
	 * 根据newsIndex，分别选定此资讯、下一条资讯、上一条资讯 newsIndex值:0:当前， 1:下一个， 2:上一个
	 */
	private void loadNewsAt(int newsIndex) {
		// When the neighbour lookup gives -1, newsId and shareImageUrl are left unchanged, so
		// reloadNews fetches the current article again.
		int idx = -1;
		// 设置AbsId,ShareImage
		switch (newsIndex) {
		case 0: {
			// A push intent has no id extra; its id, set by readIntentExtras, is kept.
			if (activity.getIntent().hasExtra("news_detail_newsid")) {
				newsId = activity.getIntent().getStringExtra(
						"news_detail_newsid");
			}
			// With no id at all, newsId becomes "", which makes requestDetail skip the request.
			if (newsId == null) {
				newsId = "";
			}
		}
			break;
		case 1: {
			// load next
			idx = getNextIndex();
			if (idx >= 0) {
				newsId = newsList.get(idx).getAbsId();
				shareImageUrl = newsList.get(idx).getAbsImage();
			}
		}
			break;
		case 2: {
			// load previous
			idx = getPreviousIndex();
			if (idx >= 0) {
				newsId = newsList.get(idx).getAbsId();
				shareImageUrl = newsList.get(idx).getAbsImage();
			}
		}
			break;
		}
	}

	/**
	 * Resets the screen for the article chosen by index (0 current, 1 next, 2 previous). It clears
	 * the model, sends the request, shows loading, blanks the page and ends any pull gesture.
	 */
	void reloadNews(int newsIndex) {
		loadNewsAt(newsIndex);
		detailModel = null; // 取下一条资讯或上一条资讯时，清空以前数据

		// This check is always true right after the assignment above, so every reload sends a
		// request.
		if (detailModel == null) {
			requestDetail();
		}
		if (loadingView != null && mainLayout != null) {
			loadingView.setStatus(0); // loading
		}

		// Loading null data clears the previous article from the page while the new one loads.
		if (webView != null)
			webView.loadDataWithBaseURL(null, null, "text/html", "utf-8",
					null);
		if (pullRefreshWebView != null) {
			// Ends the pull gesture that may have started this reload, so the header collapses.
			pullRefreshWebView.onRefreshComplete();
		}
	}

	/**
	 * Set in readIntentExtras from newsPosition.
	 */
	boolean hasPreviousNews = false;

	/**
	 * Tracks whether a +1 was sent to QaManager, so each later -1 is sent only after a +1 state.
	 * bindDetailCounts sets it from the server's praised flag.
	 */
	private boolean isPraised = false;

	/**
	 * Tries the checks in order and stops at the first match. Every path returns true, so the
	 * WebView itself never navigates and every link is handled or ignored here.
	 */
	protected boolean handleUrl(WebView view, String url) {
		if (StringUtils.isWebUrl(url)) {
			// 打开应用内置的webBrowser
			Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
			intent.putExtra("web_url", url);
			startActivity(intent);
		} else if (url.contains("error")) {
			// 点击或重试加载图片
			try {
				// Takes the second '&'-separated part. Example: a URL ending
				// "error&ImageGroupID_2" gives "ImageGroupID_2" and position 2. The catch below
				// ignores any parse or index failure.
				String value = url.split("&")[1];
				if (value.contains("ImageGroupID_")) {
					// Only the first image of a group is loaded again, matching
					// loadImagesInDetail, which loads only first images of groups.
					int position = Integer.parseInt(value.replace(
							"ImageGroupID_", ""));
					if (position < detailModel.getAttribute().getImgGroup()
							.size()) {
						RaiderDetailInfoAttributeImageGroupModel iModel = detailModel
								.getAttribute().getImgGroup().get(position);
						if (null != iModel && iModel.getList().size() > 0) {
							RaiderDetailInfoAttributeImageModel model = iModel
									.getList().get(0);
							if (null != model) {
								ImageLoader.getInstance().loadImage(
										model.getUrl(), displayOptions, new DetailImageLoadingListener());

								// Marks the element as loading at once. onImageLoaded or
								// onImageFailed replaces that state when the loader finishes.
								String img = HtmlUtils.buildImageStatusJs("ImageGroupID_"
										+ position, "loading");

								GameIdHelper.loadJavaScript(webView, img);
							}
						}
					}

				} else if (value.contains("ImageID_")) {
					// Same retry as for groups, but keyed by index into the plain image list.
					int position = Integer.parseInt(value
							.replace("ImageID_", ""));
					RaiderDetailInfoAttributeImageModel model = detailModel
							.getAttribute().getImages().get(position);
					if (position < detailModel.getAttribute().getImages().size()
							&& null != model) {

						ImageLoader.getInstance().loadImage(model.getUrl(),
								displayOptions, new DetailImageLoadingListener());

						String img = HtmlUtils.buildImageStatusJs("ImageID_" + position,
								"loading");
						GameIdHelper.loadJavaScript(webView, img);
					}
				}
			} catch (Exception e) {
			}
		} else if (url.contains("SNImgTag")) {// 点击网页的图片组或图片打开图片
			// Strips the base URL and '?' to leave the query. Example: base plus
			// "?SNImgTag=ImageID_3" gives "SNImgTag=ImageID_3", so value is "ImageID_3" and
			// position is 3.
			String urlParams = url.replace(GameIdHelper.getBaseUrl(activity)
					+ "?", "");
			String value = HtmlUtils.parseUrlParams(
					urlParams).get("SNImgTag");
			if (!TextUtils.isEmpty(value)) {
				if (value.contains("ImageGroupID_")) {
					int position = Integer.parseInt(value.replace(
							"ImageGroupID_", ""));
					if (position < detailModel.getAttribute().getImgGroup()
							.size()) {
						RaiderDetailInfoAttributeImageGroupModel iModel = detailModel
								.getAttribute().getImgGroup().get(position);
						if (null != iModel) {
							// A group opens with all its image URLs and no current position set.
							ArrayList<String> list = new ArrayList<String>();
							for (RaiderDetailInfoAttributeImageModel model : iModel
									.getList()) {
								list.add(model.getUrl());
							}
							ImagesBrowseModel mImagesBrowseModel = new ImagesBrowseModel();
							mImagesBrowseModel.setImageUrlArray(list);
							ImageBrowseActivity.start(activity, mImagesBrowseModel);
						}
					}
				} else if (value.contains("ImageID_")) {
					int position = Integer.parseInt(value
							.replace("ImageID_", ""));
					RaiderDetailInfoAttributeImageModel model = detailModel
							.getAttribute().getImages().get(position);
					if (position < detailModel.getAttribute().getImages().size()) {

						if (null != model) {
							// A single image opens the whole article image list, with curPos set
							// to the tapped index.
							ArrayList<String> list = new ArrayList<String>();
							for (RaiderDetailInfoAttributeImageModel imageModel : detailModel
									.getAttribute().getImages()) {
								list.add(imageModel.getUrl());
							}

							ImagesBrowseModel mImagesBrowseModel = new ImagesBrowseModel();
							mImagesBrowseModel.setCurPos(position);
							mImagesBrowseModel.setImageUrlArray(list);
							ImageBrowseActivity.start(activity, mImagesBrowseModel);
						}
					}
				}

			}
		} else if (url.contains("SNVideoTag")) { // 播放视频
			String urlParams = url.replace(GameIdHelper.getBaseUrl(activity)
					+ "?", "");
			String value = HtmlUtils.parseUrlParams(
					urlParams).get("SNVideoTag");
			if (!TextUtils.isEmpty(value)) {
				// The page script recoveryVideoBox() runs before playback starts.
				GameIdHelper.loadJavaScript(webView,
						"recoveryVideoBox()");
				GameIdHelper.playVideo(activity, value);
			}
		} else if (url.contains("RecommendTag")) { // 相关阅读点击事件
			// Uses the text after the last '/'. Both "RecommendTagAID_4" and "RecommendTagLiID_4"
			// give position 4, which must fall within relateNews.
			String value = url.substring(url.lastIndexOf("/") + 1, url.length());
			if (!TextUtils.isEmpty(value)) {
				int position = Integer.parseInt(value.replace("RecommendTagAID_", "")
						.replace("RecommendTagLiID_", ""));
				if (position >= 0 && position < detailModel.getRelateNews().size() ) {
					String newsId=detailModel.getRelateNews().get(position).getAbsId();
					if(!TextUtils.isEmpty(newsId)){
						// An empty neighbour list is passed, so next and previous have nothing to
						// walk in the opened article. The "releate_radiers" source is one
						// reportPageStats recognises.
						ArrayList<NewsDetaiComeListModel> newsList = new ArrayList<NewsDetaiComeListModel>();
						RaiderDetailActivity.start(activity, newsId,
								gameId, gameTitle, newsList, shareImageUrl , "releate_radiers");
					}
				}
			}
		} else if (url.contains("SNshare")) { // 点击微信 微博 QQ 的图片，触发分享页面

			// 构造分享的参数
			ShareParams mShareParams = new ShareParams();
			// This branch builds its own share data. The image is a 100x100 decode of
			// shareImageUrl from the disk cache when present, otherwise the share_logo resource.
			mShareParams.title = detailModel.getAbstitle();
			mShareParams.text = detailModel.getShareContent();
			mShareParams.setWeb_url(detailModel.getShareUrl());
			Bitmap bmp = null;
			if (!TextUtils.isEmpty(shareImageUrl)) {
				mShareParams.imgUrl = shareImageUrl;
				File file = DiskCacheUtils.findInCache(shareImageUrl,
						ImageLoader.getInstance().getDiscCache());
				if (file != null) {
					bmp = GameIdHelper.decodeBitmap(file.getPath(), 100 , 100);
				}
			}
			mShareParams.img = bmp;

			if (mShareParams.imgUrl == null || mShareParams.imgUrl.length() == 0) {
				mShareParams.imgUrl = "http://images.example/icon_120x120.png";
			}
			// 使用默认分享图片
			if (null == mShareParams.img) {
				Bitmap bitmap = BitmapFactory.decodeResource(
						getActivity().getResources(),
						R.drawable.share_logo);
				mShareParams.img = bitmap;

			}

			// Text after the first '='. Example: a URL ending "SNshare=shareWX" gives "shareWX"
			// and the Wechat platform. For shareWB and shareS the share text is replaced by the
			// title, and an unknown value shares nothing.
			String value = url.split("=")[1];
			PlatformType mPlatformType = null;
			if (value.equals("shareWB")) {
				mPlatformType = PlatformType.SinaWeibo;
				mShareParams.text = mShareParams.title;
			} else if (value.equals("shareWX")) {
				mPlatformType = PlatformType.Wechat;
			} else if (value.equals("shareS")) {
				mPlatformType = PlatformType.WechatMoment;
				mShareParams.text = mShareParams.title;
			} else if (value.equals("shareQQ")) {
				mPlatformType = PlatformType.QQ;
			}
			if (mPlatformType != null) {
				ShareManager mShareManager = ShareManager
						.getInstance();

				// The callback adapter receives this fragment.
				mShareManager.goToShare(getActivity(),
						mPlatformType, mShareParams, new ShareCallbackAdapter(this));
			}
		} else if (url.contains("/question/info/")) { // 触发q&a
			// Question id is the text after the last '/'. When it is empty nothing opens, but the
			// link is still consumed.
			String value = url.substring(url.lastIndexOf("/") + 1, url.length());
			if(TextUtils.isEmpty(value)){
				return true;
			}
			Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
			intent.putExtra("id",value);
			intent.putExtra("game_id",gameId);
			getActivity().startActivity(intent);
		}
		return true;

	}

	/**
	 * Logs two events per share: the platform label, which stays empty for any other platform, and
	 * the page label.
	 */
	protected void reportShare(PlatformType platform) {
		String shareSourceName = "";
		if (PlatformType.SinaWeibo == platform) {
			shareSourceName = AppConstants.SHARE_WEIBO;
		} else if (PlatformType.Wechat == platform) {
			shareSourceName = AppConstants.SHARE_WECHAT;
		} else if (PlatformType.WechatMoment == platform) {
			shareSourceName = AppConstants.SHARE_WECHAT_MOMENT;
		} else if (PlatformType.QQ == platform) {
			shareSourceName = AppConstants.SHARE_QQ;
		} else if (PlatformType.QZone == platform) {
			shareSourceName = AppConstants.SHARE_QZONE;
		}
		ActionLogger.logEvent(getActivity(), AppConstants.EVENT_SHARE_PLATFORM,
				shareSourceName, null);
		ActionLogger.logEvent(getActivity(), AppConstants.EVENT_SHARE_PAGE,
				AppConstants.SHARE_PAGE_RAIDER, null);

	}

	/**
	 * Marks the failed image as errored in the page. Plain images stop at the first URL match.
	 * Groups are all checked without a break, so every group whose first image has this URL is
	 * marked.
	 */
	protected void onImageFailed(String imageUri, View view,
                                 FailReason failReason) {
		if (detailModel == null || detailModel.getAttribute() == null
				|| TextUtils.isEmpty(imageUri)) {
			return;
		}
		List<RaiderDetailInfoAttributeImageModel> modelList = detailModel
				.getAttribute().getImages();
		for (RaiderDetailInfoAttributeImageModel model : modelList) {
			if (!TextUtils.isEmpty(model.getUrl())) {
				int position = modelList.indexOf(model);
				if (model.getUrl().equals(imageUri)) {
					String img = HtmlUtils.buildImageStatusJs(
							"ImageID_" + position,
							"error");
					GameIdHelper.loadJavaScript(
							webView, img);
					break;
				}
			}
		}
		// 对图片组进行处理
		List<RaiderDetailInfoAttributeImageGroupModel> imgGroupList = detailModel
				.getAttribute().getImgGroup();
		if (imgGroupList.size() > 0) {
			for (RaiderDetailInfoAttributeImageGroupModel groupModel : imgGroupList) {
				if (null != imgGroupList && groupModel.getList().size() > 0) {
					int position = imgGroupList.indexOf(groupModel);
					RaiderDetailInfoAttributeImageModel model = groupModel
							.getList().get(0);
					if (!TextUtils.isEmpty(model.getUrl())
							&& model.getUrl().equals(imageUri)) {

						String img = HtmlUtils.buildImageStatusJs("ImageGroupID_"
								+ position, "error");

						GameIdHelper.loadJavaScript(
								webView, img);
					}

				}
			}
		}
	}

	protected void onImageLoaded(String imageUri, View view,
                                 Bitmap loadedImage) {
		// A null bitmap leaves the page untouched.
		if (null == loadedImage)
			return;
		File file = DiskCacheUtils.findInCache(imageUri,
				ImageLoader.getInstance().getDiscCache());
		String filepath = "";
		if (file == null) {
			filepath = "";
		} else {
			filepath = file.getPath();
		}
		if (detailModel == null || detailModel.getAttribute() == null
				|| TextUtils.isEmpty(imageUri)) {
			return;
		}
		List<RaiderDetailInfoAttributeImageModel> modelList = detailModel
				.getAttribute().getImages();
		for (RaiderDetailInfoAttributeImageModel model : modelList) {
			if (!TextUtils.isEmpty(model.getUrl())) {
				int position = modelList.indexOf(model);
				if (model.getUrl().equals(imageUri)) {
					String img = "file://" + filepath;
					String js = "document.getElementById('ImageID_"
							+ position + "').src=\"" + img + "\"";
					GameIdHelper.loadJavaScript(
							webView, js);
					break;
				}
			}
		}

		List<RaiderDetailInfoAttributeImageGroupModel> imgGroupList = detailModel
				.getAttribute().getImgGroup();
		if (imgGroupList.size() > 0) {
			for (RaiderDetailInfoAttributeImageGroupModel groupModel : imgGroupList) {
				if (null != imgGroupList && groupModel.getList().size() > 0) {
					int position = imgGroupList.indexOf(groupModel);
					RaiderDetailInfoAttributeImageModel model = groupModel
							.getList().get(0);
					if (!TextUtils.isEmpty(model.getUrl())
							&& model.getUrl().equals(imageUri)) {

						String img = "file://" + filepath;

						String js = "document.getElementById('ImageGroupID_"
								+ position + "').src=\"" + img + "\"";

						GameIdHelper.loadJavaScript(
								webView, js);
					}

				}
			}
		}

		// Video posters are matched by img_url and set as a CSS background image rather than a
		// src.
		List<RaiderDetailInfoAttributeVedioModel> videoList = detailModel
				.getAttribute().getVideos();
		for (RaiderDetailInfoAttributeVedioModel model : videoList) {
			if (!TextUtils.isEmpty(model.getImg_url())) {
				int position = videoList.indexOf(model);
				if (model.getImg_url().equals(imageUri)) {
					String img = "file://" + filepath;
					String js = "document.getElementById('video_poster_"
							+ position + "').style.backgroundImage='url(" + img
							+ ")'";
					GameIdHelper.loadJavaScript(
							webView, js);
					break;
				}
			}
		}
	}

	/**
	 * Called from onPageFinished, because the scripts sent by the load callbacks address elements
	 * that exist only once the page is loaded.
	 */
	protected void loadImagesInDetail() {
		// 根据detailModel，加载图片到webView中的image处
		if (detailModel != null && detailModel.getAttribute() != null) {
			for (RaiderDetailInfoAttributeImageModel model : detailModel.getAttribute().getImages()) {
				if (!TextUtils.isEmpty(model.getUrl())) {
					ImageLoader.getInstance().loadImage(model.getUrl(),
							displayOptions, new DetailImageLoadingListener());
				}
			}
			List<RaiderDetailInfoAttributeImageGroupModel> groupModelList = detailModel
					.getAttribute().getImgGroup();
			// 图片组只加载第一张
			if (groupModelList.size() > 0) {
				for (RaiderDetailInfoAttributeImageGroupModel groupModel : groupModelList) {
					if (null != groupModelList && groupModel.getList().size() > 0) {
						RaiderDetailInfoAttributeImageModel model = groupModel
								.getList().get(0);
						if (!TextUtils.isEmpty(model.getUrl())) {
							ImageLoader.getInstance().loadImage(model.getUrl(),
									displayOptions,
									new DetailImageLoadingListener());
						}
					}
				}
			}

			for (RaiderDetailInfoAttributeVedioModel uModel : detailModel
					.getAttribute().getVideos()) {
				if (!TextUtils.isEmpty(uModel.getImg_url())) {
					ImageLoader.getInstance().loadImage(uModel.getImg_url(),
							displayOptions, new DetailImageLoadingListener());
				}
			}
		}
	}

	/*
	 * below fields and methods for image loading of webView
	 */
	protected class DetailImageLoadingListener extends
			SimpleImageLoadingListener {
		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			onImageFailed(imageUri, view, failReason);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			onImageLoaded(imageUri, view, loadedImage);
		}
	}

	/**
	 * Writes the status type, the current time and the current newsId into READ_STATE_PREFS.
	 * newsId is read when run() executes, not when the runnable is built. finishWithResult and
	 * closeDetail clear these prefs.
	 */
	class ReadStatisticsRunnable implements Runnable {

		int statusType = 0;

		public ReadStatisticsRunnable(int statusType) {
			this.statusType = statusType;
		}

		@Override
		public void run() {
			PreferenceUtils.putInt(activity,
					PreferenceConstants.READ_STATE_PREFS,
					PreferenceConstants.KEY_STATUS_TYPE, statusType);
			PreferenceUtils.putLong(activity,
					PreferenceConstants.READ_STATE_PREFS,
					PreferenceConstants.KEY_READ_TIME,
					System.currentTimeMillis());
			PreferenceUtils.putString(activity,
					PreferenceConstants.READ_STATE_PREFS,
					PreferenceConstants.KEY_NEWS_ID, newsId);

		}
	}

	protected class DetailWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// webView正加载页面
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			/*
			 * url是h5页面所有tag，使用util将key，value解析出来
			 */
			return handleUrl(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// 加载页面结束
			super.onPageFinished(view, url);

			// Ignores page completions that arrive after the activity is gone or finishing.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			// 加载图片
			if (url.contains(GameIdHelper.getBaseUrl(activity))) {
				loadImagesInDetail();
			}
			// View.setScrollY exists only from API 14, hence the version check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				view.setScrollY(newsPosition);
			}
		}
	}

	Animation showAnimation;
	Animation hideAnimation;

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_turn_return) {// 返回上一个页面

			// A push entry returns to the recommendations screen. Other entries finish with a
			// result.
			if (getRecommendation() != null) {
				goToRecommendations();
			} else {
				finishWithResult();
			}

		} else if (id == R.id.custom_load_fail_button) {// 重新加载

			reloadNews(0);
		} else if (id == R.id.useful) {// 鼓掌
			// 弹进登录
			if (!UserManager.getInstance().isLogin()) {
				UserManager.getInstance().doLogin(getActivity());
				return;
			}
			// Ignored until a detail has loaded, as share() is.
			if (detailModel == null) {
				return;
			}
			// Toggle: an already praised article sends action 0 to undo, otherwise action 1. Tread
			// below follows the same pattern.
			if (detailModel.getPraised()) {
				requestPraise(0);
			} else {
				requestPraise(1);
			}

		} else if (id == R.id.unuseful) {// 鄙视

			if (!UserManager.getInstance().isLogin()) {

				UserManager.getInstance().doLogin(getActivity());
				return;
			}
			if (detailModel == null) {
				return;
			}
			if (detailModel.getTreaded()) {
				requestTread(0);
			} else {
				requestTread(1);
			}

		} else if (id == R.id.collect) { // 收藏
			// 弹进登录
			if (!UserManager.getInstance().isLogin()) {
				UserManager.getInstance().doLogin(getActivity());
				return;
			}
			if (detailModel == null) {
				return;
			}
			// Collect and uncollect use separate calls and callbacks, chosen by the current flag.
			if (detailModel.getCollected()) {// 已经被收藏，取消收藏
				CollectProcess.cancelCollect(
						newsId, new CancelCollectCallback());
			} else {
				CollectProcess.collect(
						newsId, new CollectCallback());
			}
		} else if (id == R.id.share) { //分享
			share();
		} else if (id == R.id.rl_comment) {
			openComments();
		}
	}

	private void openComments() {
		Intent intent = new Intent(getActivity(), CommentActivity.class);
		intent.putExtra("comment_reletive_absid", newsId);
		intent.putExtra("comment_reletive_type", 1);
		// The request code 1100 must match the check in onActivityResult.
		activity.startActivityForResult(intent, 1100);
	}

	protected void finishWithResult() {
		// Clears the read state, returns readNewsIds with result code 11002, and closes with a
		// slide-out.
		PreferenceUtils.clear(getActivity(),
				PreferenceConstants.READ_STATE_PREFS);
		Intent intent = new Intent();
		intent.putStringArrayListExtra(
				"newsdetail_readnews",
				readNewsIds);
		getActivity().setResult(
				11002,
				intent);
		activity.finish();
		activity.overridePendingTransition(R.anim.push_still,
				R.anim.push_right_out) ;
	}

	/**
	 * 推荐
	 */
	private void requestPraise(int action) {
		// Action 0 removes the praise and 1 adds it. Caching is off so each tap reaches the
		// server. The callback keeps the action so it knows which direction succeeded.
		PraiseRequestModel praiseRequestModel = new PraiseRequestModel(ApiConstants.SERVER_URL,
			ApiConstants.ACTION_PRAISE);
		RequestOptions mRequestParam
			= new RequestOptions().setHttpType(HttpTypeEnum.get).setNeedSign(true).setNeedZip(false)
				.setCacheEnabled(false).setReturnDataClassType(ReturnDataClassTypeEnum.object);
		praiseRequestModel.setNewsid(newsId);
		praiseRequestModel.setType(action);
		praiseRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
		praiseRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
		praiseRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		RequestDispatcher.request(true, 2, praiseRequestModel, mRequestParam,
			new PraiseCallback(action), null);
	}

	/**
	 * 反对
	 */
	private void requestTread(int action) {
		// Same request shape as praise, sent to ACTION_TREAD with DislikeCallback.
		CaiRequestModel caiRequestModel = new CaiRequestModel(ApiConstants.SERVER_URL,
				ApiConstants.ACTION_TREAD);
		RequestOptions mRequestParam = new RequestOptions()
				.setHttpType(HttpTypeEnum.get).setNeedSign(true).setNeedZip(false).setCacheEnabled(false)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object);

		caiRequestModel.setNewsid(newsId);
		caiRequestModel.setType(action);

		caiRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
		caiRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
		caiRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		RequestDispatcher.request(true, 2, caiRequestModel, mRequestParam,
				new DislikeCallback(action), null);
	}

	/*
	 * below methods and classes for share
	 */

	protected ShareSelectModel buildShareModel() {

		// Needs a loaded detailModel; share() checks that before calling. Unlike the in-page share
		// path, the image stays null when shareImageUrl is not in the disk cache.
		ShareSelectModel model = new ShareSelectModel();
		// 填写资讯标题
		model.setTitle(detailModel.getAbstitle());
		String summary = detailModel.getShareContent();

		String content = summary;
		// 填写资讯摘要
		model.setContent(content);
		// 取出需要分享的图片，若没有图片，使用icon_120x120

		if (TextUtils.isEmpty(shareImageUrl)) {
			shareImageUrl = "http://images.example/icon_120x120.png";
		}

		Bitmap shareBitmap = null;

		model.setImgUrl(shareImageUrl);
		File file = DiskCacheUtils.findInCache(shareImageUrl,
				ImageLoader.getInstance().getDiscCache());
		if (file != null) {
			shareBitmap = GameIdHelper.decodeBitmap(file.getPath(), 100, 100);
		}

		model.setImage(shareBitmap);
		model.setWeb_url(detailModel.getShareUrl());
		return model;
	}

	private void showShareDialog() {
		ShareSelectModel mShareSelectModel = buildShareModel();

		oneKeyShare.setShareModel(mShareSelectModel);
		// The panel is filled with the model first, then shown with the current id.
		oneKeyShare.show(getActivity(), newsId);
	}

	public boolean isShareShowing() {
		return (oneKeyShare != null && oneKeyShare.isShowing());
	}

	/**
	 * 返回键的处理方法，关闭分享面板
	 */
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		// Consumes back only while the share panel is showing, closing it. Otherwise it returns
		// false so the caller handles back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isShareShowing()) {
				if (oneKeyShare != null && oneKeyShare.isShowing()) {
					oneKeyShare.dismiss();
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * 分享
	 */
	public void share() {
		if (detailModel != null) {
			showShareDialog();
		}
	}

	/*
	 * below methods and classes for apply callbacks of APIs
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request and result code pair counts. Example: 12 comments and a returned
		// comment_count of 3 shows 15; a missing extra adds 0.
		if (requestCode == 1100 && resultCode == 1101) {
			commentCount+=data.getIntExtra("comment_count", 0);
			refreshCommentCount();
		}
	}

	private void refreshCommentCount() {
		commentCountView.setVisibility(View.VISIBLE);
		commentCountView.setText(commentCount + "");
	}

	/**
	 * On success it updates buttons, flags and QaManager, then refreshes server state and drops
	 * the cached copy. On failure it picks a fallback text by result code, but a server message is
	 * always preferred. A toast shows in both cases.
	 */
	public class PraiseCallback implements RequestCallback {

		int actionType = 0;

		public PraiseCallback(int actionType) {
			this.actionType = actionType;
		}

		@Override
		public void resultCallBack(TaskModel result) {
			// Stops when the fragment is detached or its activity is gone or finishing, since the
			// views and resources may no longer be usable.
			if (isDetached() || activity == null
					|| activity.isFinishing()) {
				return;
			}
			String message = result.getMessage();
			if (String.valueOf(200).equals(result
					.getResult())) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				if (actionType == 0) {
					praiseButton.setSelected(false);
					detailModel.setPraised(false);
					// The isPraised guard keeps QaManager notifications paired. Example: loaded
					// praised, then undone, sends -1 once; a second undo finds isPraised false and
					// sends nothing.
					if(isPraised){
						isPraised = false;
						QaManager.getInstance().notifyRaiderShouYongChanged(gameId, newsId,-1);
					}
				} else if (actionType == 1) {
					praiseButton.setSelected(true);
					treadButton.setSelected(false);
					detailModel.setPraised(true);
					// Praising clears tread locally, mirroring DislikeCallback, which clears
					// praise.
					detailModel.setTreaded(false);

					//notify qa to add credit
					if(!isPraised){
						isPraised = true;
						QaManager.getInstance().notifyRaiderShouYongChanged(gameId, newsId,1);
					}
				}
				if (TextUtils.isEmpty(message)) {
					message = getResources()
							.getString(R.string.http_status_ok);
				}
				// Sends the detail request again without a callback, then removes the stored copy
				// that still has the old flags.
				sendReadRequest();
				deleteCachedDetail(newsId);
			} else {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				if (ApiConstants.RESULT_LACK_PARAM.equals(result
						.getResult())) {
					if (TextUtils.isEmpty(message)) {
						message = getResources()
								.getString(R.string.http_status_lack_param);
					}
				} else if (ApiConstants.RESULT_SIGN_ERROR.equals(result
						.getResult())) {
					if (TextUtils.isEmpty(message)) {
						message = getResources()
								.getString(R.string.http_status_sign_error);
					}
				}
				else if (ApiConstants.RESULT_NO_USER.equals(result
						.getResult())) {
					if (TextUtils.isEmpty(message)) {
						message = getResources()
								.getString(R.string.http_status_no_user);
					}
				}
				else if (ApiConstants.RESULT_TOKEN_ERROR.equals(result
						.getResult())) {
					if (TextUtils.isEmpty(message)) {
						message = getResources().getString(R.string.http_status_token_error);
					}
				}
				else if (ApiConstants.RESULT_TOKEN_OVERDUE.equals(result
						.getResult())) {
					if (TextUtils.isEmpty(message)) {
						message = getResources().getString(
								R.string.http_status_token_overdue);
					}
				}
				else if (ApiConstants.RESULT_USER_BANNED.equals(result
						.getResult())) {
					if (TextUtils.isEmpty(message)) {
						message = getResources()
								.getString(R.string.http_status_user_banned);
					}
				} else {
					if (TextUtils.isEmpty(message)) {
						message = getResources().getString(R.string.http_status_fail);
					}

				}
			}
			CustomToast toastView = new CustomToast(
					getActivity());
			toastView.setMessage(message).show();
		}

	}

	/**
	 * On success no fallback text is chosen, so the toast shows the server message as given, in
	 * both branches.
	 */
	public class CollectCallback implements RequestCallback {

		@Override
		public void resultCallBack(TaskModel result) {
			if (isDetached()|| activity == null
					|| activity.isFinishing()) {
				return;
			}
			String message = result.getMessage();
			if ("200".equals(result.getResult())) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				// notify qa for add credit
				QaManager.getInstance().notifyRaiderCollect(detailModel.getAbsId());
				collectButton.setSelected(true);
				collectButton.setText("已收藏");
				detailModel.setCollected(true);
				sendReadRequest();
				deleteCachedDetail(newsId);
				CustomToast toastView = new CustomToast(
						getActivity());
				toastView
						.setMessage(message).show();
			} else {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				CustomToast toastView = new CustomToast(
						getActivity());
				toastView.setMessage(message).show();
			}
		}
	}

	public class CancelCollectCallback implements RequestCallback {

		@Override
		public void resultCallBack(TaskModel result) {
			if (isDetached() || activity == null
					|| activity.isFinishing()) {
				return;
			}
			String message = result.getMessage();
			if ("200".equals(result.getResult())) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				//notify qa for sub credit
				QaManager.getInstance().notifyRaiderUnCollect(detailModel.getAbsId());
				collectButton.setSelected(false);
				collectButton.setText("收藏");
				detailModel.setCollected(false);
				sendReadRequest();
				deleteCachedDetail(newsId);
				CustomToast toastView = new CustomToast(
						getActivity());
				toastView
						.setMessage(message).show();
			} else {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				CustomToast toastView = new CustomToast(
						getActivity());
				toastView.setMessage(message).show();
			}
		}
	}

	/**
	 * Mirrors PraiseCallback. Treading also clears praise and sends a -1 when a +1 state was
	 * recorded.
	 */
	public class DislikeCallback implements RequestCallback {
		int actionType = 0;

		public DislikeCallback(int actionType) {
			this.actionType = actionType;
		}

		@Override
		public void resultCallBack(TaskModel result) {
			if (isDetached() || activity == null
					|| activity.isFinishing()) {
				return;
			}
			String message = result.getMessage();
			if ("200".equals(result.getResult())) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				if (actionType == 0) {
					treadButton.setSelected(false);
					detailModel.setTreaded(false);
				} else if (actionType == 1) {
					treadButton.setSelected(true);
					praiseButton.setSelected(false);
					detailModel.setTreaded(true);
					detailModel.setPraised(false);


					//notify qa subcredit
					if(isPraised){
						isPraised = false;
						QaManager.getInstance().notifyRaiderShouYongChanged(gameId, newsId,-1);
					}
				}
				if (TextUtils.isEmpty(message)) {
					message = getResources().getString(
							R.string.http_status_ok);
				}
				sendReadRequest();
				deleteCachedDetail(newsId);
			} else {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				if (ApiConstants.RESULT_LACK_PARAM.equals(result.getResult())) {
					if (TextUtils.isEmpty(message)) {
						message = getResources()
								.getString(R.string.http_status_lack_param);
					}
				} else if (ApiConstants.RESULT_SIGN_ERROR.equals(result.getResult())) {
					if (TextUtils.isEmpty(message)) {
						message = getResources()
								.getString(R.string.http_status_sign_error);
					}
				}
				else if (ApiConstants.RESULT_NO_USER.equals(result.getResult())) {
					if (TextUtils.isEmpty(message)) {
						message = getResources()
								.getString(R.string.http_status_no_user);
					}
				}
				else if (ApiConstants.RESULT_TOKEN_ERROR.equals(result.getResult())) {
					if (TextUtils.isEmpty(message)) {
						message = getResources().getString(R.string.http_status_token_error);
					}
				}
				else if (ApiConstants.RESULT_TOKEN_OVERDUE.equals(result.getResult())) {
					if (TextUtils.isEmpty(message)) {
						message = getResources().getString(
								R.string.http_status_token_overdue);
					}
				}
				else if (ApiConstants.RESULT_USER_BANNED.equals(result.getResult())) {
					if (TextUtils.isEmpty(message)) {
						message = getResources()
								.getString(R.string.http_status_user_banned);
					}
				} else {
					if (TextUtils.isEmpty(message)) {
						message = getResources().getString(R.string.http_status_fail);
					}

				}
			}
			CustomToast toastView = new CustomToast(
					getActivity());
			toastView.setMessage(message).show();
		}

	}

	/**
	 * 读取文章成功
	 */
	private void sendReadRequest() {
		// Reuses the detail request with the current user's credentials. No reply is handled here.
		RequestDispatcher.requestWithoutCallback(buildDetailRequest(newsId));
	}

	/**
	 * 资讯详情加载回调
	 */
	@Override
	public void resultCallBack(TaskModel taskModel) {
		// Ignores replies that arrive after the fragment is detached or its activity is ending.
		if (isDetached() || activity == null
				|| activity.isFinishing()) {
			return;
		}

		// Fail is shown only when no model arrived and the task reports it is no longer running;
		// otherwise the loading status stays.
		boolean isTaskRun = taskModel.isTaskRun();
		if (taskModel.getReturnModel() != null) {
			detailModel = (RaiderDetailInfoModel) taskModel.getReturnModel();
			if (detailModel != null) {

				LogUtils.d("RC", "notifyRaiderReaded:gameId="+gameId+", answerId="+newsId);

				loadingView
						.setStatus(2); // success
				webView
						.setVisibility(View.VISIBLE);

				// The id is forced to the requested newsId, which the collect callbacks later read
				// back through getAbsId.
				detailModel.setAbsId(newsId);

				// The page is loaded before the counts are bound. Image loading then starts from
				// onPageFinished.
				loadDetailIntoWeb();
				markReadInBackground();
				bindDetailCounts();
				reportPageStats();

				QaManager.getInstance().notifyQaReaded(NoticeType.RAIDER, newsId, 300L);
			}
		}
		if (detailModel == null && !isTaskRun) {
			loadingView
					.setStatus(1); // fail
		}
	}

	/**
	 * Fills comment count, collect text and the three selected states from the server flags, and
	 * resets isPraised to match.
	 */
	private void bindDetailCounts() {
		commentCount = detailModel.getCommentCount();
		commentCountView.setVisibility(View.VISIBLE);
		commentCountView.setText(commentCount + "");

		if (detailModel.getCollected()) {
			collectButton.setSelected(true);
			collectButton.setText("已收藏");
		} else {
			collectButton.setSelected(false);
			collectButton.setText("收藏");
		}
		if (detailModel.getTreaded()) {
			treadButton.setSelected(true);
		} else {
			treadButton.setSelected(false);
		}
		if (detailModel.getPraised()) {
			praiseButton.setSelected(true);
			isPraised = true;
		} else {
			praiseButton.setSelected(false);
			isPraised = false;
		}
	}

	protected void loadDetailIntoWeb() {
		if (detailModel != null) {
			// The template is read once and reused for later articles.
			if (TextUtils.isEmpty(htmlTemplateName)) {
				htmlTemplateName = GameIdHelper
						.readAsset(activity, "SinaNewsArticles.html");
			}
			String detailHtml = HtmlUtils.buildDetailHtml(activity,
					htmlTemplateName, detailModel);

			// The base URL lets onPageFinished recognise the article page and lets handleUrl strip
			// it from tapped links.
			webView.loadDataWithBaseURL(
					GameIdHelper.getBaseUrl(activity), detailHtml, "text/html",
					"utf-8", null);

			QaManager.getInstance().notifyRaiderReaded(gameId, newsId, 300L);
		}
	}

	private void markReadInBackground() {
		// Marking the article read runs off the UI thread through RunningEnvironment.
		MarkNewsReadTask task = new MarkNewsReadTask(this);
		RunningEnvironment.getInstance().runInBackground(task);
	}

	/**
	 * Linear scan returning the first index whose absId equals newsId. It returns -1 when newsId
	 * is empty or not in newsList.
	 */
	final int findCurrentIndex() {
		if (!TextUtils.isEmpty(newsId)) {
			for (NewsDetaiComeListModel item : newsList) {
				if (item.getAbsId().equals(newsId)) {
					return newsList.indexOf(item);
				}
			}
		}
		return -1;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the two registrations in onCreateView.
		RunningEnvironment.getInstance().removeUIListener(UserStateListener.class, this);
		RunningEnvironment.getInstance().removeUIListener(UserChangeListener.class, this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void goToRecommendations() {
		// open recommendations
		Intent recommendationOpenIntent = new Intent(getActivity(),
				MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward, carrying the
		// recommendation action.
		recommendationOpenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		recommendationOpenIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		recommendationOpenIntent.setAction(PushAssistant.ACTION_RAIDERRECOMMENDATION);
		getActivity().startActivity(recommendationOpenIntent);

		// close detail
		closeDetail();
	}

	protected boolean isAppLinkIntent(Intent intent) {
		String intentAction = intent.getAction();
		// Case-sensitive substring test on the action, so any action containing "applink" matches.
		if (intentAction != null && intentAction.contains("applink"))
			return true;
		return false;
	}
	public void closeDetail() {
		// Unlike finishWithResult, it sets no result and returns no readNewsIds.
		PreferenceUtils.clear(getActivity(), PreferenceConstants.READ_STATE_PREFS) ;
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
	}

	public void goToMain() {
		// open main
		Intent recommendationOpenIntent = new Intent(getActivity(),
				MainActivity.class);
		recommendationOpenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		recommendationOpenIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		getActivity().startActivity(recommendationOpenIntent);

		// close detail
		closeDetail();
	}

	/**
	 * 会回调到此方法,onCreate不被调用
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (intent != null) {
			// A missing extra sets newsId to null; a push intent may then replace it. Unlike
			// reloadNews, the old model and page are left in place while the request runs.
			newsId = intent
					.getStringExtra("news_detail_newsid");
		}

		if (handlePushIntent(intent)) {
			applyPushRecommendation();
		}

		if (isAppLinkIntent(intent)) {
			fromAppLink = true;
		}

		// Sends nothing when the id ended up empty.
		requestDetail();
	}

	private static final String PUSHLOG_TAG = "PUSHLOG";

	private boolean handlePushIntent(Intent intent) {
		// Any action containing the recommendation action counts as a push. The recommendation is
		// looked up by type and identify, then removed from PushManager once read.
		String action = PushAssistant.ACTION_RAIDERRECOMMENDATION;

		String readAction = intent.getAction();

		String recommendationType = RoyaltyIntentBuilder.getRoyalTypeName(intent);
		String recommendationUserIdentify = RoyaltyIntentBuilder.getRoyalIdentify(intent);
		String recommendationMessage = RoyaltyIntentBuilder.getRoyalMessages(intent);
		String recommendationUuid = RoyaltyIntentBuilder.getRoyalNotifyId(intent);
		String recommendationMarkedId= RoyaltyIntentBuilder.getRoyalMarkedId(intent);

		if (readAction != null && readAction.length() != 0) {
			if (readAction.contains(action)) {

				recommendation = PushManager.getInstance()
						.getRecommendation(recommendationType, recommendationUserIdentify);
				// With no stored recommendation, the message extra is taken as the news id. An
				// empty RaiderRecommendation is created so getRecommendation() is non-null and
				// back still goes to the recommendations screen.
				if (recommendation == null) {
					LogUtils.d(PUSHLOG_TAG, "RaiderDetail->RaiderRecommendation == null, messages="+recommendationMessage);
					newsId = recommendationMessage;// no recommendation but news id
					// in here.
					recommendation = new RaiderRecommendation();
					// remove by old versions push message
					PushManager.getInstance().removeRecommendation(
							recommendationUserIdentify, recommendationUuid, recommendationMarkedId);
				} else {
					LogUtils.d(PUSHLOG_TAG, "RaiderDetail->RaiderRecommendation:"+recommendation.getUuid());
					PushManager.getInstance().removeRecommendation(recommendation);
				}

				return true;
			}
			// A non-push action clears any earlier recommendation, so back and statistics treat
			// the screen as a normal entry.
			recommendation = null;
			return false;
		} else {
			recommendation = null;
			return false;
		}
	}

	private void applyPushRecommendation() {
		// Only a recommendation with a non-empty uuid supplies its messageId as the article id;
		// otherwise newsId stays as set.
		if (recommendation == null || recommendation.uuid == null
				|| recommendation.uuid.length() == 0) {

		} else {
			newsId = recommendation.messageId;
		}
	}

	@Override
	public void onUserRemoved(UserItem userItem) {
		// The detail request carries the current user's guid, token and deadline, so any login
		// change requests it again; the cached copy holds the previous user's flags.
		deleteCachedDetail(newsId);
		requestDetail();
	}

	/**
	 * Same reason as onUserRemoved: new credentials change the flags in the reply.
	 */
	@Override
	public void onUserAdded(String oldgUid, PlatformType platform, UserItem userItem) {
		deleteCachedDetail(newsId);
		requestDetail();
	}


	/*
	 * below methods for statistics
	 */
	private void reportPageStats() {
		// Logs how the screen was entered, with the game name and a short title.
		if (detailModel == null) {
			return;
		}

		String gameName = gameTitle;
		String title = detailModel.getAbstitle();
		// Titles longer than 10 characters are cut. Example: a 14-character title keeps its first
		// 10.
		if(title.length()>10)title = title.substring(0, 10);

		String fromName = "";
		// Earlier matches win. A recognised from value beats push, and push beats notice_list, app
		// link and game_zone. An unmatched entry logs an empty label.
		if ("radiers_list".equalsIgnoreCase(fromSource)) {
			fromName = AppConstants.FROM_RAIDER_LIST;
		} else if ("juhe_recommend".equalsIgnoreCase(fromSource)) {
			fromName = AppConstants.FROM_JUHE_RECOMMEND;
		} else if ("releate_radiers".equalsIgnoreCase(fromSource)) {
			fromName = AppConstants.FROM_RELATED_RAIDERS;
		} else if ("search".equalsIgnoreCase(fromSource)) {
			fromName = AppConstants.FROM_SEARCH;
		} else if ("question_search".equalsIgnoreCase(fromSource)) {
			fromName = AppConstants.FROM_QUESTION_SEARCH;
		} else if ("favorite".equalsIgnoreCase(fromSource)) {
			fromName = AppConstants.FROM_FAVORITE;
		} else if (getRecommendation() != null) {
			fromName = AppConstants.FROM_PUSH;
		} else if ("notice_list".equalsIgnoreCase(fromSource)) {
			fromName = AppConstants.FROM_NOTICE_LIST;
		} else if (fromAppLink) {
			fromName = AppConstants.FROM_APP_LINK;
		} else if ("game_zone".equalsIgnoreCase(fromSource)) {
			fromName = AppConstants.FROM_GAME_ZONE;
		}

		Map<String , String> map = new HashMap<String, String>() ;
		map.put(AppConstants.KEY_GAME_NAME, gameName) ;
		map.put(AppConstants.KEY_RAIDER_TITLE, title) ;
		ActionLogger.logEvent(getActivity(), AppConstants.EVENT_RAIDER_DETAIL_FROM,
				fromName, map);
	}

}
