/*
 * Shows one game's main page: a banner pager, game info, recommended entries, a shortcut strip and
 * a category grid. onCreate reads the game id, and the first onCreateView binds the views and
 * calls requestMashUp, which sends a cached, auto-refreshing GET request with this fragment as the
 * callback. resultCallBack merges each returned model into mashUpModel, copies its non-empty lists
 * into the fragment's own lists and redraws every section. The three adapters read those lists
 * directly, so the lists are shared state that only resultCallBack replaces. Db4o helpers open the
 * database at getDbPath for a single operation and close it again.
 */
package com.sina.sinaraider.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.engine.base.db4o.Db4oHelper;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.R;
import com.sina.sinaraider.activity.AnswerDetailActivity;
import com.sina.sinaraider.activity.AskActivity;
import com.sina.sinaraider.activity.BaseFragmentActivity;
import com.sina.sinaraider.activity.GameDetailActivity;
import com.sina.sinaraider.activity.QaListForGameActivity;
import com.sina.sinaraider.activity.QuestionDetailActivity;
import com.sina.sinaraider.activity.RaiderDetailActivity;
import com.sina.sinaraider.activity.SearchActivity;
import com.sina.sinaraider.activity.WebBrowserActivity;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.AppConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.custom.autoscrollviewpager.AutoScrollPagerAdapter;
import com.sina.sinaraider.custom.autoscrollviewpager.AutoScrollViewPager;
import com.sina.sinaraider.custom.view.CustomScrollView;
import com.sina.sinaraider.custom.view.OtherGridView;
import com.sina.sinaraider.custom.view.PageStatusView;
import com.sina.sinaraider.custom.view.PullScrollEventListener;
import com.sina.sinaraider.custom.view.RoundImageView;
import com.sina.sinaraider.request.process.GameAttentionManager;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.RaiderMashUpRequestModel;
import com.sina.sinaraider.returnmodel.RaiderClassifyModel;
import com.sina.sinaraider.returnmodel.RaiderFocusItemModel;
import com.sina.sinaraider.returnmodel.RaiderMashUpModel;
import com.sina.sinaraider.returnmodel.RaiderRecommendItemModel;
import com.sina.sinaraider.returnmodel.RaiderShortcutItemModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.statistics.ActionLogger;
import com.sina.sinaraider.util.DensityUtils;
import com.sina.sinaraider.utils.GameIdHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Single game main page fragment.
 */
public class GameMainPageFragment extends BaseFragment implements View.OnClickListener, RequestCallback {
	/**
	 * Set in onCreate by casting getActivity(). It is used for inflation and density conversion,
	 * and resultCallBack checks it before touching views.
	 */
	protected BaseFragmentActivity activity;

	/**
	 * Null until the first result arrives. resultCallBack then creates it once and merges later
	 * results into the same object. While it is null, onCreateView requests data, bindViews and
	 * resultCallBack set the page status, and the QA button does nothing.
	 */
	RaiderMashUpModel mashUpModel;
	private Button attentionButton, qaButton;
	private LinearLayout shortcutGallery, dotLayout;
	private OtherGridView classifyGrid, recommendGrid;
	private ViewGroup  extraSpace, searchBar, mainLayout, focusLayout, infoLayout;
	private ViewGroup shortcutLayout, classifyLayout;
	private RoundImageView gameIcon, gameIconUp;
	private TextView gameName, playCount;
	private AutoScrollViewPager focusPager;
	private DisplayImageOptions focusImageOptions, iconImageOptions;
	FocusPagerAdapter focusAdapter;
	private ClassifyAdapter classifyAdapter;
	private RecommendAdapter recommendAdapter;

	/**
	 * Rebuilt by renderFocus with one dot per focus item, in the same order as focusList.
	 */
	List<ImageView> dotViews = new ArrayList<ImageView>();
	private PageStatusView stateView;
	private int pageNo = 1;
	/**
	 * The adapters and renderers read these lists directly. resultCallBack replaces their contents
	 * only when the new list is non-empty, so an empty or missing list in a later result leaves
	 * the earlier items on screen.
	 */
	private List<RaiderFocusItemModel> focusList = new ArrayList<RaiderFocusItemModel>();
	private List<RaiderRecommendItemModel> recommendList = new ArrayList<RaiderRecommendItemModel>();
	private List<RaiderShortcutItemModel> shortcutList = new ArrayList<RaiderShortcutItemModel>();
	CustomScrollView shortcutScroll;
	private List<RaiderClassifyModel> classifyList = new ArrayList<RaiderClassifyModel>();

	private PullScrollEventListener<ScrollView> pullEventListener;
	PullToRefreshScrollView pullScrollView;
	private View questionsView;

	/**
	 * Stays empty until loadGameId runs. While it is empty, requestMashUp sends nothing.
	 */
	String gameId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = (BaseFragmentActivity) getActivity();
		if (!GameAttentionManager.getInstance().isInitialized()) {
			GameAttentionManager.getInstance().initialize();
		}
		initImageOptions();
		loadGameId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Reuse the existing root view unless it has to be created
		if (needCreateView()) {
			// Views are bound before any request is made because resultCallBack writes into them.
			rootView = inflater.inflate(getLayoutId(), container, false);
			bindViews();
			loadDataIfEmpty();
		}
		return rootView;
	}
	
	/**
	 * Protected, so a subclass can supply another layout, provided it has the same view ids that
	 * bindViews looks up.
	 */
	protected int getLayoutId() {
		return R.layout.single_game_main_page_fragment;
	}

    /**
     * Used as the database location by every cache method below, so a subclass that overrides it
     * moves all of that caching together.
     */
    protected String getDbPath() {
        return DBConstant.SINGLE_RAIDERS_MASHUP_DB_NAME.getPath();
    }

	private void loadGameId() {
		gameId = GameIdHelper.getGameId(getActivity());
	}

	/**
	 * Skips the request when a model is already held, for example when the view is rebuilt while
	 * the fragment keeps its data.
	 */
	private void loadDataIfEmpty() {
		if (mashUpModel == null) {
			requestMashUp(false);
		}
	}

	/**
	 * showLoading is passed straight to the dispatcher: the retry button passes true, and the
	 * first load passes false. The request carries the current user's guid, token and deadline
	 * from UserManager, and it asks for the response as a RaiderMashUpModel object. Results come
	 * back through resultCallBack.
	 */
	void requestMashUp(boolean showLoading) {
		if (!TextUtils.isEmpty(gameId)) {
			String apiUrl = ApiConstants.API_URL;
			String apiName = ApiConstants.API_RAIDER_MASHUP;
			RequestOptions requestOptions = new RequestOptions()
					.setHttpType(HttpTypeEnum.get)
					.setCacheEnabled(true)
					.setLoginRequired(false)
					.setAutoRefresh(true).setRequestPath(ApiConstants.REQUEST_PATH)
					.setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnClass(RaiderMashUpModel.class);

			RaiderMashUpRequestModel requestModel = new RaiderMashUpRequestModel(apiUrl, apiName);
			requestModel.setGameId(gameId);
			requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
			requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
			requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
			requestModel.setFromZone(1);
			RequestDispatcher.request(showLoading, 1, requestModel, requestOptions, this, new MashUpCacheCallback(this));
		}
	}

	/**
	 * Runs only when a model with a non-empty title is present. The predicate gets this fragment,
	 * and the database is closed right after the single execute call.
	 */
	final void loadCachedMashUp() {
		if (mashUpModel != null && !TextUtils.isEmpty(mashUpModel.getAbstitle())) {
			Db4oHelper dbHelper = new Db4oHelper(getDbPath()).open();
			dbHelper.execute(new MashUpMatchPredicate(this), RaiderMashUpModel.class.getName());
			dbHelper.close();
		}
	}

	/**
	 * The new model's game id and title are handed to the predicate, which saveOrUpdate uses to
	 * find an existing record to replace.
	 */
	void saveMashUp(RaiderMashUpModel newMashUp) {
		Db4oHelper dbHelper = new Db4oHelper(getDbPath()).open();
        String gid = newMashUp.getGameId(), title = newMashUp.getAbstitle();
		dbHelper.saveOrUpdate(newMashUp, new MashUpTitleIdPredicate(this, gid, title), RaiderMashUpModel.class.getName());
		dbHelper.close();
	}

	/**
	 * Both the match predicate and the order comparator are built from this fragment. The result
	 * list is returned after the database is closed.
	 */
	public List<RaiderMashUpModel> queryCachedMashUps() {
		Db4oHelper dbHelper = new Db4oHelper(getDbPath()).open();
		List<RaiderMashUpModel> mashups = dbHelper.query(new MashUpGameMatchPredicate(this), new MashUpOrderComparator(this));
		dbHelper.close();
		return mashups;
	}

	/**
	 * Needs rootView to be inflated first. Clicks on the search bar, the ask icon, both game icons
	 * and the QA button all go to onClick.
	 */
	private void bindViews() {
		searchBar = (ViewGroup) rootView.findViewById(R.id.search_input_bar);
		questionsView = rootView.findViewById(R.id.iv_questions);
		questionsView.setOnClickListener(this);

		pullScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.single_game_main_scrollview);

		// The pull-event listener wraps the header's loading layout, and resultCallBack calls its
		// onRefreshFinished once data has been rendered.
		pullScrollView.setOnRefreshListener(new PullRefreshListener(this));
		pullEventListener = new PullScrollEventListener<ScrollView>(pullScrollView.getLoadingLayoutProxy());
		pullScrollView.setOnPullEventListener(pullEventListener);

		focusLayout = (ViewGroup) rootView.findViewById(R.id.game_focus_img_layout);
		infoLayout = (ViewGroup) rootView.findViewById(R.id.game_info_layout);

		recommendGrid = (OtherGridView) rootView.findViewById(R.id.game_recommend);
		shortcutLayout = (ViewGroup) rootView.findViewById(R.id.game_shortcut_layout);
		classifyLayout = (ViewGroup) rootView.findViewById(R.id.game_raider_class_layout);

		focusPager = (AutoScrollViewPager) rootView.findViewById(R.id.game_focus_img);
		dotLayout = (LinearLayout) rootView.findViewById(R.id.dot);

		gameIcon = (RoundImageView) rootView.findViewById(R.id.game_icon);
		gameIconUp = (RoundImageView) rootView.findViewById(R.id.game_icon_up);
		extraSpace = (ViewGroup) rootView.findViewById(R.id.extra_space);

		gameName = (TextView) rootView.findViewById(R.id.game_name);
		playCount = (TextView) rootView.findViewById(R.id.game_play_num);
		attentionButton = (Button) rootView.findViewById(R.id.attention_btn);
		qaButton = (Button) rootView.findViewById(R.id.go_to_QA);

		shortcutScroll = (CustomScrollView) rootView.findViewById(R.id.game_shortcut_scrollview);
		shortcutGallery = (LinearLayout) rootView.findViewById(R.id.game_shortcut_galleryLinearLayout);

		classifyGrid = (OtherGridView) rootView.findViewById(R.id.game_raider_class);

		searchBar.setOnClickListener(this);
		gameIcon.setOnClickListener(this);
		gameIconUp.setOnClickListener(this);
		qaButton.setOnClickListener(this);

		// Sizes the banner from DensityUtils and places the raised icon at five sixths of the
		// banner height from the top. For example, a 300 px banner gives a 250 px top margin, so
		// the icon overlaps the banner's lower edge. On any exception the sizes from the layout
		// file are kept.
		try {
			ViewGroup.LayoutParams pagerParams = focusPager.getLayoutParams();
			int[] dim = DensityUtils.getScaledSize(activity, 360, 118, 1, 0, 0, 0);
			pagerParams.width = dim[0];
			pagerParams.height = dim[1];
			focusPager.setLayoutParams(pagerParams);

			RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) gameIconUp.getLayoutParams();
			iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			iconParams.setMargins(DensityUtils.dip2px(getActivity(), 12.0F), dim[1] * 5 / 6, 0, 0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Loop mode makes getCount return Integer.MAX_VALUE, which lets the pager scroll on
		// without reaching an end.
		focusAdapter = new FocusPagerAdapter();
		focusAdapter.setLoop(true);

		// Advances the banner every 5000 ms, wraps around and stops while the user is touching it.
		focusPager.setInterval(5000L);
		focusPager.setCycle(true);
		focusPager.setSlideBorderMode(1);
		focusPager.setBorderAnimation(false);
		focusPager.setStopScrollWhenTouch(true);
		focusPager.addOnPageChangeListener(new DotIndicatorPageListener(this));

		recommendAdapter = new RecommendAdapter(activity);
		recommendGrid.setAdapter(recommendAdapter);

		classifyAdapter = new ClassifyAdapter(activity);
		classifyGrid.setAdapter(classifyAdapter);

		mainLayout = (ViewGroup) rootView.findViewById(R.id.main_layout);
		stateView = new PageStatusView(activity);
		stateView.attach(mainLayout, this);
		// A view rebuilt after data has already arrived keeps whatever status the state view had.
		if (mashUpModel == null) {
			stateView.setStatus(0);
		}
	}

	/**
	 * Each renderer shows its section only when its list is non-empty and hides it otherwise.
	 */
	private void renderAll() {
		renderRecommend();
		renderFocus();
		renderShortcuts();
		renderClassify();
	}

	/**
	 * Keeps exactly one of the two game icons visible. The raised icon is used when a banner sits
	 * above it, and the plain icon plus extraSpace are used when there is no banner.
	 */
	private void switchIconMode(boolean up) {
		if (up) {
			extraSpace.setVisibility(View.GONE);
			gameIcon.setVisibility(View.GONE);
			gameIconUp.setVisibility(View.VISIBLE);
		}
		else {
			extraSpace.setVisibility(View.VISIBLE);
			gameIcon.setVisibility(View.VISIBLE);
			gameIconUp.setVisibility(View.GONE);
		}
	}

	/**
	 * The dots are rebuilt on every call. The first dot is drawn at 5 dp with the selected
	 * drawable and the others at 4 dp, and the row is hidden when there is only one item. The
	 * adapter is attached only here, and only with a non-empty list.
	 */
	private void renderFocus() {
		if (focusList.size() > 0) {
			switchIconMode(true);
			focusLayout.setVisibility(View.VISIBLE);
			if (focusList.size() == 1) {
				dotLayout.setVisibility(View.GONE);
			}
			else {
				dotLayout.setVisibility(View.VISIBLE);
			}

			dotLayout.removeAllViews();
			dotViews.clear();
			for (int i = 0; i < focusList.size(); i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(8, 0, 8, 0);
				ImageView dot = new ImageView(activity);
				if (i == 0) {
					dot.setVisibility(View.VISIBLE);
					params.width = DensityUtils.dip2px(activity, 5.0F);
					params.height = DensityUtils.dip2px(activity, 5.0F);
					dot.setBackgroundResource(R.drawable.focus_dot_select);
				}
				else {
					dot.setVisibility(View.VISIBLE);
					params.width = DensityUtils.dip2px(activity, 4.0F);
					params.height = DensityUtils.dip2px(activity, 4.0F);
					dot.setBackgroundResource(R.drawable.focus_dot_unselect);
				}
				dot.setLayoutParams(params);
				dotLayout.addView(dot);
				dotViews.add(dot);
			}

			if (focusAdapter != null) {
				focusAdapter.setFocusItems(focusList);
				focusPager.setAdapter(focusAdapter);
				// Starts far from position zero so the user can swipe backward as well. With 3
				// items it starts at 3000, and 3000 % 3 = 0, so the first item is shown.
				focusPager.setCurrentItem(focusList.size() * 1000);
				focusPager.startAutoScroll();
			}
		}
		else {
			focusLayout.setVisibility(View.GONE);
			dotLayout.setVisibility(View.GONE);
			switchIconMode(false);
		}
	}

	/**
	 * Clears the strip and inflates one item per shortcut, each with a 125 x 60 dp image and 10 dp
	 * margins on every side. Each item view carries its model as its tag and gets its own touch
	 * and click listeners.
	 */
	private void renderShortcuts() {
		if (shortcutList.size() > 0) {
			shortcutLayout.setVisibility(View.VISIBLE);
			shortcutGallery.removeAllViews();
			if (shortcutList != null) {
				for (RaiderShortcutItemModel shortCut : shortcutList) {
					View singleItem = activity.layoutInflater.inflate(R.layout.piced_game_item, null);

					RoundImageView image = (RoundImageView) singleItem.findViewById(R.id.find_item_image);
					int pixelWidth = DensityUtils.dip2px(activity, 125.0F);
					int pixelHeight = DensityUtils.dip2px(activity, 60.0F);

					ViewGroup.LayoutParams imageParams = new RelativeLayout.LayoutParams(pixelWidth, pixelHeight);

					int margin = DensityUtils.dip2px(activity, 10.0F);
					((RelativeLayout.LayoutParams) imageParams).setMargins(margin, margin, margin, margin);
					image.setLayoutParams(imageParams);

					TextView desc = (TextView) singleItem.findViewById(R.id.find_item_desc);
					desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);

					// The placeholder shows until the loader finishes or falls back to the
					// option's failure image.
					image.setImageResource(R.drawable.default_750_240);
					String iconUrl = shortCut.getAbsImage();
					ImageLoader.getInstance().displayImage(iconUrl, image, focusImageOptions, new ImageFadeListener());

					desc.setText(shortCut.getAbstitle());
					shortcutGallery.addView(singleItem);

					singleItem.setTag(shortCut);
					singleItem.setClickable(true);
					singleItem.setOnTouchListener(new AutoScrollTouchListener(this));
					singleItem.setOnClickListener(new ShortcutClickListener(this));
				} 
			}
		}
		else {
			shortcutLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The adapter reads classifyList itself, so a notify call is enough to redraw the grid.
	 */
	private void renderClassify() {
		if (classifyList.size() > 0) {
			classifyLayout.setVisibility(View.VISIBLE);
			classifyAdapter.notifyDataSetChanged();
		}
		else {
			classifyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * recommendAdapter reads recommendList directly, which is why a notify call is all that is
	 * needed.
	 */
	private void renderRecommend() {
		if (recommendList.size() > 0) {
			recommendGrid.setVisibility(View.VISIBLE);
			recommendAdapter.notifyDataSetChanged();
		}
		else {
			recommendGrid.setVisibility(View.GONE);
		}
	}

	/**
	 * The codes match the cases in openContent; any other code gives an empty label.
	 */
	private String getTypeName(int type) {
		// An unknown type code leaves the recommend item's type label blank.
		String name = "";
		switch (type) {
			case 0://活动
				name = "活动";
				break;
			case 1://专题
				name = "专题";
				break;
			case 2://工具
				name = "工具";
				break;
			case 3://问题
				name = "问题";
				break;
			case 4://答案
				name = "答案";
				break;
			case 5://攻略
				name = "攻略";
				break;
			default:
				break;
		}
		return name;
	}

	/**
	 * Both option sets cache in memory and on disk and decode to RGB_565 at the exact target size.
	 * They differ only in the placeholder used for an empty or failed URL: the wide one is for
	 * banners and shortcuts, the square one is for icons and categories.
	 */
	private void initImageOptions() {
		focusImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_750_240)
				.showImageOnFail(R.drawable.default_750_240)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		iconImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_170_170)
				.showImageOnFail(R.drawable.default_170_170)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with focusPager.startAutoScroll() in onResume() and in renderFocus.
		focusPager.stopAutoScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		focusPager.startAutoScroll();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void resultCallBack(TaskModel task) {
		try {
			// Read before the lifecycle checks. It decides below whether an auto-refresh is posted
			// or a status is shown.
			boolean isForce = task.isTaskRun();
			if (!isAdded() || isDetached() || activity == null || activity.isFinishing()) {
				return ;
			}
			
			if (task.getReturnModel() != null) {
				RaiderMashUpModel taskModel = (RaiderMashUpModel) task.getReturnModel();
				if (mashUpModel == null) {
					mashUpModel = new RaiderMashUpModel();
				}
				// Merges into the existing object instead of replacing it, so the model keeps the
				// same identity across the cached and refreshed results.
				mashUpModel.objectUpdate(taskModel);
				
				// The icons are reset to the placeholder first, so a missing image URL leaves the
				// placeholder showing rather than an earlier image.
				gameIcon.setImageDrawable(getResources().getDrawable(R.drawable.default_170_170));
				gameIconUp.setImageDrawable(getResources().getDrawable(R.drawable.default_170_170));

				if (!TextUtils.isEmpty(mashUpModel.getAbsImage())) {
					ImageLoader.getInstance().displayImage(mashUpModel.getAbsImage(), gameIcon, iconImageOptions, new ImageFadeListener());
					ImageLoader.getInstance().displayImage(mashUpModel.getAbsImage(), gameIconUp, iconImageOptions, new ImageFadeListener());
				}
				if (!TextUtils.isEmpty(mashUpModel.getAbstitle())) {
					gameName.setText(mashUpModel.getAbstitle());
				}
				// Shows the attention count as plain text. A count of 1234 shows as "1234".
				playCount.setText(mashUpModel.getAttentionCount() + "");
				if (mashUpModel.getFocusList() != null && mashUpModel.getFocusList().size() > 0) {
					focusList.clear();
					focusList.addAll(mashUpModel.getFocusList());
				}
				if (mashUpModel.getRecommendList() != null && mashUpModel.getRecommendList().size() > 0) {
					recommendList.clear();
					recommendList.addAll(mashUpModel.getRecommendList());
				}
				if (mashUpModel.getRaidersClassList() != null && mashUpModel.getRaidersClassList().size() > 0) {
					classifyList.clear();
					classifyList.addAll(mashUpModel.getRaidersClassList());
				}
				if (mashUpModel.getShortcutList() != null && mashUpModel.getShortcutList().size() > 0) {
					shortcutList.clear();
					shortcutList.addAll(mashUpModel.getShortcutList());
				}

				// Rendering happens after all four lists are copied, because renderFocus and the
				// adapters read those lists.
				renderAll();
				pullEventListener.onRefreshFinished();
				stateView.setStatus(2);
			}
			
			// Only when the task is not marked as running does the fragment either schedule the
			// auto-refresh runnable or, without auto-refresh and with no model, set the page
			// status to 1.
			if (!isForce) {
				if (task.getIsAutoRefresh()) {
					// A Handler made with no arguments uses the calling thread's looper, so the
					// runnable runs on that thread after this callback returns.
					new Handler().post(new RefreshRunnable2(this));
				}
				else {
					if (mashUpModel == null) {
						stateView.setStatus(1);
					}
				}
			}
		}
		catch (Exception e) {
			// Any exception while applying a result sets status 1, even when earlier data is
			// already shown.
			stateView.setStatus(1);
			e.printStackTrace();
		}
		finally {
			// Runs on every path, including the early return, so the pull-to-refresh header never
			// stays in its refreshing state.
			pullScrollView.onRefreshComplete();
		}
	}

	/**
	 * Types 0 to 2 open url in the web browser, and types 3 to 5 use id and ignore url. Unknown
	 * types open nothing. title and image are not read here.
	 */
	final void openContent(int type, String id, String title, String image, String url) {
		// Built before the switch for the three browser cases. Cases 3 and 4 replace it with their
		// own intent, and any other type leaves it unused.
		Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
		intent.putExtra("web_url", url);
		switch (type) {
			case 0://活动
				startActivity(intent);
				break;
			case 1://专题
				startActivity(intent);
				break;
			case 2://工具
				startActivity(intent);
				break;
			case 3://问题
				intent = new Intent(getActivity(), QuestionDetailActivity.class);
				intent.putExtra("from", "single_main");
				intent.putExtra("id", id);
				startActivity(intent);
				break;
			case 4://答案
				intent = new Intent(getActivity(), AnswerDetailActivity.class);
				intent.putExtra("answer_id", id);
				intent.putExtra("from", "single_game");
				getActivity().startActivity(intent);
				break;
			case 5://攻略
				RaiderDetailActivity.start(getActivity(), id, null, null, null, null, "game_zone");
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// The failure button is not bound in bindViews; the state view receives this fragment in
		// attach. A retry resets the status and requests again with the loading indicator on.
		int id = v.getId();
		if (id == R.id.custom_load_fail_button) {
			stateView.setStatus(0);
			requestMashUp(true);
		}
		else if (id == R.id.iv_questions) {
			AskActivity.start(getActivity(), null, null, null, null);
			ActionLogger.logEvent(getActivity(), AppConstants.STAT_ASK_CATEGORY, AppConstants.STAT_ASK_CLICK, null);
		}
		else if (id == R.id.search_input_bar) {
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			intent.putExtra("from", 2);
			intent.putExtra("need_search_game", true);
			startActivity(intent);
			ActionLogger.logEvent(getActivity(), AppConstants.STAT_SEARCH_CATEGORY, AppConstants.STAT_SEARCH_CLICK, null);
		}
		else if (id == R.id.game_icon) {
			Intent intent = new Intent(getActivity(), GameDetailActivity.class);
			intent.putExtra("gameId", gameId);
			intent.putExtra("from", "game_zone");
			startActivity(intent);
		}
		else if (id == R.id.game_icon_up) {
			Intent intent = new Intent(getActivity(), GameDetailActivity.class);
			intent.putExtra("gameId", gameId);
			startActivity(intent);
		}
		else if (id == R.id.go_to_QA) {
			// The QA list needs the game title, so the button does nothing until a model has
			// arrived.
			if (mashUpModel != null) {
				QaListForGameActivity.start(getActivity(), gameId, mashUpModel.getAbstitle());
			}
		}
	}

	/**
	 * Fades an image in only the first time its URL finishes loading anywhere in the process. The
	 * URL list is static and synchronized, so it is shared by every fragment instance and grows by
	 * one entry per distinct URL.
	 */
	private static class ImageFadeListener extends SimpleImageLoadingListener {
		static final List<String> shownUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownUrls.add(imageUri);
				}
			}
		}
	}

	/**
	 * Uses the view-holder pattern, sizing the image only when an item view is first inflated. A
	 * new click listener is made on each getView call so that it holds the current position and
	 * model.
	 */
	class ClassifyAdapter extends BaseAdapter {
		final GameMainPageFragment fragment = GameMainPageFragment.this;
		Context context;

		public ClassifyAdapter(Context ctx) {
			context = ctx;
		}

		@Override
		public int getCount() {
			return classifyList.size();
		}

		@Override
		public Object getItem(int position) {
			return classifyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			RaiderClassifyModel module = classifyList.get(position);
			ClassifyHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.game_raider_class_grid_item, null, false);
				holder = new ClassifyHolder();
				holder.image = (RoundImageView) convertView.findViewById(R.id.find_item_image);
				try {
					ViewGroup.LayoutParams params = holder.image.getLayoutParams();
					int[] dim = DensityUtils.getScaledSize(context, 70, 70, 3, 47, 20, 20);
					params.width = dim[0];
					params.height = dim[1];
					holder.image.setLayoutParams(params);
                    holder.image.updateShape();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				holder.desc = (TextView) convertView.findViewById(R.id.find_item_desc);
				convertView.setTag(holder);
			}
			else {
				holder = (ClassifyHolder) convertView.getTag();
			}
			String iconUrl = module.getAbsImage();
			if (holder.image != null) {
				// The placeholder is reset before loading so a reused view does not briefly show
				// the previous item's image.
				holder.image.setImageResource(R.drawable.default_170_170);
				ImageLoader.getInstance().displayImage(iconUrl, holder.image, iconImageOptions, new ImageFadeListener());
			}
			holder.desc.setText(module.getAbstitle());
			convertView.setOnClickListener(new ClassifyItemClickListener(this, position, module));
			return convertView;
		}

		protected class ClassifyHolder {
			public RoundImageView image;
			public TextView desc;
		}
	}

	/**
	 * Shows text only: the title and a type label taken from getTypeName. Each bind makes a new
	 * click listener with the current model.
	 */
	class RecommendAdapter extends BaseAdapter {
		final GameMainPageFragment fragment = GameMainPageFragment.this;
		Context context;

		public RecommendAdapter(Context ctx) {
			context = ctx;
		}

		@Override
		public int getCount() {
			return recommendList.size();
		}

		@Override
		public Object getItem(int position) {
			return recommendList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RaiderRecommendItemModel module = recommendList.get(position);
			RecommendHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.game_recommend_grid_item, null, false);
				holder = new RecommendHolder();

				holder.container = (RelativeLayout) convertView.findViewById(R.id.main_layout);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.type = (TextView) convertView.findViewById(R.id.type);

				convertView.setTag(holder);
			}
			else {
				holder = (RecommendHolder) convertView.getTag();
			}

			int type = module.getType();
			holder.type.setText(getTypeName(type));
			holder.title.setText(module.getAbstitle());

			convertView.setOnClickListener(new RecommendItemClickListener(this, module));
			return convertView;
		}

		protected class RecommendHolder {
			public TextView type;
			public TextView title;
			public RelativeLayout container;
		}
	}
	
	class FocusHolder {
		ImageView image;
	}
	
	/**
	 * The pager adapter behind the banner. With loop on it reports a huge count and maps each
	 * pager position back onto the items by modulo.
	 */
	class FocusPagerAdapter extends AutoScrollPagerAdapter {
		final GameMainPageFragment fragment = GameMainPageFragment.this;
		private boolean loop;
		List<RaiderFocusItemModel> focusItems = new ArrayList<RaiderFocusItemModel>();

		/**
		 * Keeps the passed list itself, which is the fragment's focusList, so later changes to
		 * that list show up in the pager.
		 */
		public void setFocusItems(List<RaiderFocusItemModel> items) {
			this.focusItems = items;
		}

		@Override
		public View getPageView(int position, View convertView, ViewGroup container) {
			FocusHolder holder = null;
			// Safe from division by zero because renderFocus attaches this adapter only when
			// focusList is non-empty.
			int realPosition = getRealPosition(position);
			final RaiderFocusItemModel item = focusItems.get(realPosition);
			if (convertView == null) {
				holder = new FocusHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.news_item_focusads_item, null);
				holder.image = (ImageView) convertView.findViewById(R.id.news_focus_item_image);
				try {
					ViewGroup.LayoutParams params = holder.image.getLayoutParams();
					int[] dim = DensityUtils.getScaledSize(activity, 360, 118, 1, 0, 0, 0);
					params.width = dim[0];
					params.height = dim[1];
					holder.image.setLayoutParams(params);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				convertView.setTag(holder);
			}
			else {
				holder = (FocusHolder) convertView.getTag();
			}
			String iconUrl = item.getAbsImage();
			ImageLoader.getInstance().displayImage(iconUrl, holder.image, focusImageOptions, new ImageFadeListener());
			
			// The listener receives the raw pager position, not the index into focusItems.
			convertView.setOnClickListener(new FocusItemClickListener(this, position));
			return convertView;
		}

		public void setLoop(boolean loop) {
			this.loop = loop;
		}

		@Override
		public int getCount() {
			// In loop mode the count ignores the real size. Otherwise it is the list size, or 0
			// when the list is null.
			return loop ? Integer.MAX_VALUE : focusItems == null ? 0 : focusItems.size();
		}

		/**
		 * Maps a pager position onto the items. With 4 items, position 4001 gives 4001 % 4 = 1,
		 * the second item. With loop off the position is returned unchanged.
		 */
		public int getRealPosition(int position) {
			return loop ? position % focusItems.size() : position;
		}
	}
}
